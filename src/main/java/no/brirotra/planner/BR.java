/*
 * Fixed integer ids for bindable properties; DataBinderMapperImpl maps these same ids back to
 * names.
 */
package no.brirotra.planner;

public class BR {
  public static final int _all = 0;

  public static final int buttonImage = 1;

  public static final int buttonLabel = 2;

  public static final int isSelected = 3;

  public static final int travelNowState = 4;
}

/*
 * Lists the three my-position button states and exposes them as a Kotlin EnumEntries built once.
 */
package no.brirotra.planner.map.domain.directionindication;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MyPositionButtonState {
  UNLOCKED,
  LOCKED,
  COMPASS;

  private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries getEntries() {
    return ENTRIES;
  }
}

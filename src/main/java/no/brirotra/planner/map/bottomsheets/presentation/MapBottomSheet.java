/*
 * Contract for a map bottom sheet's visibility: collapse, hide, show, and state queries.
 */
package no.brirotra.planner.map.bottomsheets.presentation;

public interface MapBottomSheet {

  void setCollapsed();

  void hide();

  void show();

  boolean isVisibleToUser();

  boolean isHideable();
}

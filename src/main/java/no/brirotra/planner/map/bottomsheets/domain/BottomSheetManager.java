package no.brirotra.planner.map.bottomsheets.domain;

import android.view.View;

import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheet;
import no.brirotra.planner.map.domain.MapUseCase;
import no.brirotra.planner.map.domain.path.MapPathData;

/**
 * Manages the bottom sheets; how they work together, when to show them and how to communicate with the sheets.
 */
public interface BottomSheetManager {

  /**
   * Host side of the manager. It takes sheet state changes and shows or clears paths on the map.
   */
  interface Parent {
    void setMapUseCase(MapUseCase useCase);

    void onBottomSheetStateChange(View view, BottomSheetState state);

    void showPath(MapPathData pathData);

    void showWalkPath(String encodedPath);

    void clearPahts();

    /**
     * Marked unused, but it is still an interface member, so every implementer must provide it.
     */
    @SuppressWarnings("unused")
    void updateFavoriteStatusInToolbar(boolean shouldShowFavoriteInToolbar);
  }

  void setMapUseCase(MapUseCase mapUseCase);

  void onToolbarFavoriteClick();

  void onMapReady();

  /*
   * Handle onBackPressed. Returns true if an action was handled.
   */
  boolean handleBackPress();

  /**
   * Called when the map camera moves.
   */
  void onMapCameraMove();

  boolean bottomSheetsAreVisible();

  MapBottomSheet getVisibleBottomSheet();
}

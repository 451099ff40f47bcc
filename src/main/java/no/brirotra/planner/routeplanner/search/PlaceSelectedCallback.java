package no.brirotra.planner.routeplanner.search;

import no.brirotra.planner.routeplanner.place.Place;

public interface PlaceSelectedCallback {
    /**
     * @param isRecent True if we clicked an item from the recent place collection
     * @param isNearby True if we clicked an item from the nearby place collection
     */
    void onPlaceSelected(Place place, boolean isRecent, boolean isNearby);

    /**
     * The flags have the same meaning as in onPlaceSelected.
     */
    void onPlaceLongClicked(Place place, boolean isRecent, boolean isNearby);
}

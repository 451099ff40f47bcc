/*
 * Contract between the search form row and its presenter. The row reports taps on from, to, swap,
 * favorite, travel time, more options and load more. It reads back the places, date, time type,
 * favorite flag, progress flag and whether default options are in use. The adapter takes this
 * presenter from SearchItem and LoadMoreItem entries.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.adapter;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.DesiredTravelDate;

public interface TravelPlanSearchContract {

	interface Presenter {

		void fromLocationClicked();

		void toLocationClicked();

		void swapButtonClicked();

		void toggleFavorite();

		boolean favorite();

		void whenTravelTimeClicked();

		void onMoreOptionsClicked();

		void onLoadMoreClicked();

		boolean showProgressBar();

		Place getFromLocation();

		Place getToLocation();

		DesiredTravelDate getTravelDate();

		TravelPlanTimeType getTravelPlanTimeType();

		boolean isDefaultOptions();

	}

	interface ViewHolder {
	}

}

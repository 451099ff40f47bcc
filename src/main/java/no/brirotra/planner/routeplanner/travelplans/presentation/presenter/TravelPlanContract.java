/*
 * MVP contract for the travel plan screen. The view supplies the current search options, shows
 * results, dialogs, the bottom sheet and errors, and decides whether to start a search. The
 * presenter is bound to a view together with a TravelPlanViewState, then receives new places,
 * times and plan selections. Each search runs with a TravelPlanSearchTrigger that records why it
 * started.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.presenter;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanListItem;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.domain.WalkSpeed;
import no.brirotra.planner.routeplanner.travelplans.presentation.TravelPlanViewState;
import no.brirotra.planner.utils.Lifecycle;

public interface TravelPlanContract {

    interface View extends Lifecycle.View {

        Map<String, Boolean> getTransportationOptions();

        WalkSpeed getMaximumWalkSpeed();

        int getChangeoverMinutes();

        void setListContent(List<? extends TravelPlanListItem> items);

        void clearList();

        void selectFromLocation(Place place);

        void selectToLocation(Place place);

        void startDetailsFragment(Place fromPlace, Place toPlace, TravelPlan travelPlan, TravelPlanTimeType travelPlanTimeType);

        void showBottomSheet();

        void hideBottomSheet();

        void showTimeDialog();

        void showErrorOnSnackBar(@NotNull Throwable throwable);

        void refreshSearchView();

        /**
         * The trigger is passed through so the search keeps the cause that started it; the caller
         * supplies the scroll position.
         */
        void startSearchIfValidInput(boolean isScrolledToTop, TravelPlanSearchTrigger trigger);
    }

    interface Presenter extends Lifecycle.Presenter {

        /**
         * The view state lets a restored screen resume with its earlier places, date, favorite
         * flag and plans.
         */
        void bind(TravelPlanContract.View view, TravelPlanViewState travelPlanViewState);

        /**
         * Each place update carries its cause, for example AutomaticPositionTrigger for a position
         * change or ParameterManuallySelectedTrigger for a change made by hand.
         */
        void handleNewFromLocationResult(Place fromLocation, TravelPlanSearchTrigger trigger);

        void handleNewToLocationResult(Place toLocation, TravelPlanSearchTrigger trigger);

        void handleNewTime(DesiredTravelDate desiredTravelDate, TravelPlanTimeType travelPlanTimeType);

        void updateTimeIfNeeded();

        boolean hasTravelPLanList();

        void onTravelPlanSelected(TravelPlan travelPlan);

        /**
         * Runs a search tagged with the trigger, such as RefreshTrigger or
         * MoreOptionsSavedTrigger.
         */
        void loadRoute(TravelPlanSearchTrigger trigger);
    }
}

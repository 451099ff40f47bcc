/*
 * Defines how the travel plan details screen and its presenter talk to each other. The view
 * reports clicks on its update button and shows view states, messages and progress. The presenter
 * is bound to a view with a possibly restored state and exposes the plan and its two places.
 */
package no.brirotra.planner.routeplanner.travelplans.details;

import io.reactivex.Observable;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.utils.Lifecycle;

public interface TravelPlanDetailsContract {

    interface View extends Lifecycle.View {

        /**
         * A raw stream of click events for the update button.
         */
        Observable getUpdateButtonObservable();

        void hideProgress();

        void render(TravelPlanDetailsViewState viewState);

        void showMessage(String message);

        void showProgress();
    }

    interface Presenter extends Lifecycle.Presenter {

        void bind(View view, TravelPlanDetailsViewState viewState);

        Place getFromPlace();

        Place getToPlace();

        TravelPlan getTravelPlan();


    }
}

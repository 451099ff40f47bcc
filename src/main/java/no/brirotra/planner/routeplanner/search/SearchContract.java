/*
 * Defines the presenter and view roles for the route planner search screen; both inherit their
 * lifecycle hooks from Lifecycle.
 */
package no.brirotra.planner.routeplanner.search;

import android.location.Location;

import io.reactivex.Observable;

import java.util.List;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.utils.Lifecycle;

interface SearchContract {
    interface Presenter extends Lifecycle.Presenter {
        void bind(View searchView);

        void onPlaceSelected(Place place);

        void removeFromRecent(Place place);

        void setLocation(Location location);
    }

    interface View extends Lifecycle.View {
        /**
         * Emits the raw text; the presenter trims, debounces and filters it.
         */
        Observable<CharSequence> getSearchTextObservable();

        void hideProgress();

        void setItemList(List<SearchListItem> list);

        void showErrorMessage(String errorMessage);

        void showProgress();
    }
}

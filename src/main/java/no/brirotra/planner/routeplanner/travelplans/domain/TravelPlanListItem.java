/*
 * Kinds of row in the travel plan search list, told apart by class: three kinds wrap a plan, two
 * carry the search presenter, and NoResultsFoundItem carries nothing.
 */
package no.brirotra.planner.routeplanner.travelplans.domain;

import java.io.Serializable;

import no.brirotra.planner.routeplanner.travelplans.presentation.adapter.TravelPlanSearchContract;

public interface TravelPlanListItem {

    /**
     * Same payload as HeaderItem; only the class tells the two apart.
     */
    final class ButtonHeaderItem implements TravelPlanListItem, Serializable {

        public final TravelPlan travelPlan;

        public ButtonHeaderItem(TravelPlan travelPlan) {
            this.travelPlan = travelPlan;
        }
    }

    final class HeaderItem implements TravelPlanListItem, Serializable {

        public final TravelPlan travelPlan;

        public HeaderItem(TravelPlan travelPlan) {
            this.travelPlan = travelPlan;
        }
    }

    final class TravelPlanItem implements TravelPlanListItem, Serializable {

        public final TravelPlan travelPlan;

        public TravelPlanItem(TravelPlan travelPlan) {
            this.travelPlan = travelPlan;
        }
    }

    final class SearchItem implements TravelPlanListItem, Serializable {

        public final TravelPlanSearchContract.Presenter searchPresenter;

        public SearchItem(TravelPlanSearchContract.Presenter searchPresenter) {
            this.searchPresenter = searchPresenter;
        }
    }

    final class LoadMoreItem implements TravelPlanListItem, Serializable {

        public final TravelPlanSearchContract.Presenter searchPresenter;
        /**
         * The only non-final field among these rows, so the load more state can change on an
         * existing item.
         */
        public boolean disableLoadMore;

        public LoadMoreItem(
                TravelPlanSearchContract.Presenter searchPresenter,
                boolean disableLoadMore) {
            this.disableLoadMore = disableLoadMore;
            this.searchPresenter = searchPresenter;
        }
    }

    /**
     * Has no fields: its presence alone marks the row.
     */
    final class NoResultsFoundItem implements TravelPlanListItem, Serializable {
    }
}

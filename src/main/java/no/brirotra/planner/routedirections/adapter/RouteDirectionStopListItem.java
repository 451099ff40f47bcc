/*
 * Marker type for rows of the route direction stop list, with one immutable Serializable class per
 * row kind: a header with text and a progress flag, a nearby stop, and a stop passing time on the
 * pathway. RouteDirectionStopsListAdapter picks the layout and binding by checking which of these
 * classes an item is.
 */
package no.brirotra.planner.routedirections.adapter;

import java.io.Serializable;

import no.brirotra.planner.pathway.domain.StopPassingTime;
import no.brirotra.planner.stopgroups.domain.Stop;

public interface RouteDirectionStopListItem {

    final class HeaderItem implements RouteDirectionStopListItem, Serializable {

        public final String headerText;
        public final boolean showProgress;

        public HeaderItem(String headerText, boolean showProgress) {
            this.headerText = headerText;
            this.showProgress = showProgress;
        }
    }

    final class NearbyStopItem implements RouteDirectionStopListItem, Serializable {

        public final Stop stop;

        public NearbyStopItem(Stop stop) {
            this.stop = stop;
        }

    }

    final class PathwayItem implements RouteDirectionStopListItem, Serializable {

        public final StopPassingTime stopPassingTime;

        public PathwayItem(StopPassingTime stopPassingTime) {
            this.stopPassingTime = stopPassingTime;
        }
    }

}

/*
 * Marker type for the rows of the favorites list: a section header or one of three kinds of saved
 * entry, each holding a single final field. All four are Serializable so lists of them can go into
 * saved state, though the wrapped objects must also serialize at runtime for that to work.
 */
package no.brirotra.planner.usersaved.favorites;

import java.io.Serializable;

import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.usersaved.Travel;

public interface FavoriteItem {

    /**
     * Section title row; adapterType records which section it heads, and the mapper sets it to
     * match the kind of items that follow.
     */
    final class Header implements FavoriteItem, Serializable {
        public final String headerText;
        public final FavoriteAdapterType adapterType;

        public Header(String headerText, FavoriteAdapterType adapterType){
            this.headerText = headerText;
            this.adapterType = adapterType;
        }
    }

    final class TravelItem implements FavoriteItem, Serializable {
        public final Travel travel;

        public TravelItem(Travel travel) {
            this.travel = travel;
        }
    }

    final class DepartureItem implements FavoriteItem, Serializable {
        public final Departure departure;

        public DepartureItem(Departure departure) {
            this.departure = departure;
        }
    }

    final class FromToTupleItem implements FavoriteItem, Serializable {
        public final FromToTuple fromToTuple;

        public FromToTupleItem(FromToTuple fromToTuple) {
            this.fromToTuple = fromToTuple;
        }
    }
}

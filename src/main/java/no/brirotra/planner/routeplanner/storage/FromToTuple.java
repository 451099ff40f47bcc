/*
 * Holds a pair of places, a start and a destination, that cannot change once built. Two pairs are
 * equal when both their start places and their destination places are equal. The hash is built
 * from the same two places, so equal pairs also hash alike.
 */
package no.brirotra.planner.routeplanner.storage;

import java.io.Serializable;

import no.brirotra.planner.routeplanner.place.Place;

/**
 * A favourite route: the from and to places, stored by Gson in route_favorites.json.
 */
public class FromToTuple implements Serializable {

    private final Place from;
    private final Place to;

    public FromToTuple(Place from, Place to) {
        this.from = from;
        this.to = to;
    }

    public Place getFrom() {
        return from;
    }

    public Place getTo() {
        return to;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FromToTuple that = (FromToTuple) o;

        // A null end equals only a null end. Otherwise Place.equals decides, so two pairs built
        // from equal places count as one entry.
        if (from != null ? !from.equals(that.from) : that.from != null) return false;
        return to != null ? to.equals(that.to) : that.to == null;
    }

    @Override
    public int hashCode() {
        int result = from != null ? from.hashCode() : 0;
        result = 31 * result + (to != null ? to.hashCode() : 0);
        return result;
    }
}

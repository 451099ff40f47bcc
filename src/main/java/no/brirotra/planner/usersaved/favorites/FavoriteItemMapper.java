/*
 * Turns each stored favorites list into list rows: a localized header followed by one wrapped item
 * per non-null entry. The three header texts are read from resources once in the constructor, so
 * the mapper keeps the strings of the Context it was built with. Each call returns a fresh
 * ArrayList, so the result can be changed without touching the input.
 */
package no.brirotra.planner.usersaved.favorites;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.usersaved.Travel;

public class FavoriteItemMapper {

    private final String textTravelHeader;
    private final String textDepartureHeader;
    private final String textFromToHeader;

    /**
     * Needs the Context only here; the mapping methods use the cached strings.
     */
    FavoriteItemMapper(Context context) {
        textTravelHeader = context.getString(R.string.routeplanner_travels_favorite_header);
        textDepartureHeader = context.getString(R.string.main_tab_route_directions);
        textFromToHeader = context.getString(R.string.routeplanner_favorites_header);
    }

    List<FavoriteItem> fromDeparture(List<Departure> listItems) {
        List<FavoriteItem> items = new ArrayList<>();

        // A null or empty input gives an empty list with no header, so an empty section never
        // appears as a lone title. Example: [d1, null, d2] gives [Header, d1, d2].
        if (listItems != null && listItems.size() > 0) {
            items.add(new FavoriteItem.Header(textDepartureHeader, FavoriteAdapterType.FAVORITE_DEPARTURE));

            for (Departure item : listItems) {
                if (item != null) {
                    FavoriteItem.DepartureItem favoriteItem = new FavoriteItem.DepartureItem(item);
                    items.add(favoriteItem);
                }
            }
        }

        return items;
    }

    /**
     * Same shape as fromDeparture, headed with the route-favorites text and FAVORITE_ROUTE.
     */
    List<FavoriteItem> fromFromToTuple(List<FromToTuple> listItems) {
        List<FavoriteItem> items = new ArrayList<>();

        if (listItems != null && listItems.size() > 0) {
            items.add(new FavoriteItem.Header(textFromToHeader, FavoriteAdapterType.FAVORITE_ROUTE));

            for (FromToTuple item : listItems) {
                if (item != null) {
                    FavoriteItem.FromToTupleItem favoriteItem = new FavoriteItem.FromToTupleItem(item);
                    items.add(favoriteItem);
                }
            }
        }

        return items;
    }

    /**
     * Same shape again, with the travel header and FAVORITE_TRAVEL; each TravelItem keeps a
     * reference to the given Travel.
     */
    List<FavoriteItem> fromTravel(List<Travel> listItems) {
        List<FavoriteItem> items = new ArrayList<>();

        if (listItems != null && listItems.size() > 0) {
            items.add(new FavoriteItem.Header(textTravelHeader, FavoriteAdapterType.FAVORITE_TRAVEL));

            for (Travel item : listItems) {
                if (item != null) {
                    FavoriteItem.TravelItem favoriteItem = new FavoriteItem.TravelItem(item);
                    items.add(favoriteItem);
                }
            }
        }

        return items;
    }
}

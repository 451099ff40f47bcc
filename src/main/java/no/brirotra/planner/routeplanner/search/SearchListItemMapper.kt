/*
 * Builds the rows of the place search list from three sources: geocoder responses, nearby places
 * and recently used places. Each builder puts a header row first, with fixed texts read from
 * string resources through the held Context. Each builder also adds a text-only row when there are
 * no places to show. The geocoder path is reactive and reports failures as emitted values rather
 * than stream errors, so subscribers must check whether each emission is a Throwable or a list.
 */
package no.brirotra.planner.routeplanner.search

import android.content.Context
import android.location.Location
import io.reactivex.Observable
import no.brirotra.planner.R
import no.brirotra.planner.entur.EnturPlaceMapper
import no.brirotra.planner.entur.GeocoderResponse
import no.brirotra.planner.routeplanner.place.Place

class SearchListItemMapper(val context: Context) {

    fun fromGeocoderResponseToSearchResult(response: Any?): Observable<Any> {
        // defer postpones the mapping until subscription, so every subscriber runs it afresh
        // against the same response.
        return Observable.defer<Any> {
            try {
                if (response is Throwable) {
                    return@defer Observable.just<Any>(response as Throwable)
                } else {
                    val items: MutableList<SearchListItem> = ArrayList()
                    // A response of any other non-Throwable type fails this cast, and the
                    // resulting ClassCastException is caught below and emitted like any other
                    // error.
                    val places = EnturPlaceMapper.toPlaces(response as GeocoderResponse?)
                    items.add(SearchListItem(SearchListItem.ItemType.HEADER_ITEM,
                        null,
                        null,
                        context.getString(R.string.recent_header_search),
                        false,
                        false)
                    )
                    for (place in PlacesSortHelper().sortPlacesByDescription(places)) {
                        items.add(SearchListItem(SearchListItem.ItemType.LIST_ITEM, place, null, null, false, false))
                    }
                    // The unsorted list has the same size as the sorted one. With no hits, the
                    // output is the header followed by one row carrying the no-hits text.
                    if (places.isEmpty()) {
                        items.add(
                            SearchListItem(
                                SearchListItem.ItemType.LIST_ITEM,
                                null,
                                null,
                                context.getString(R.string.no_hits),
                                false,
                                false)
                        )
                    }
                    return@defer Observable.just<Any>(items)
                }
            } catch (ex: Exception) {
                return@defer Observable.just<Any>(ex)
            }
        }
    }

    fun fromPlaceToNearby(placeList: List<Place>): List<SearchListItem> {
        val items: MutableList<SearchListItem> = ArrayList()
        val header = SearchListItem(SearchListItem.ItemType.HEADER_ITEM,
            null,
            null,
            context.getString(R.string.recent_header_nearby),
            false,
            false)
        // The header's progress flag is true only for an empty list.
        header.setProgress(placeList.isEmpty())
        items.add(header)
        for (place in placeList) {
            items.add(SearchListItem(SearchListItem.ItemType.LIST_ITEM, place, null, null, false, true))
        }
        return items
    }

    fun fromPlaceToRecent(placeList: List<Place>, currentLocation: Location?): List<SearchListItem> {
        val items: MutableList<SearchListItem> = ArrayList()

        if (currentLocation != null) {
            // When a location is known, a synthetic place with the fixed id MY_LOCATION_ID and the
            // current coordinates goes above the recent header.
            val myLocation = Place("MY_LOCATION_ID")
            myLocation.latitude = currentLocation.latitude
            myLocation.longitude = currentLocation.longitude
            items.add(SearchListItem(SearchListItem.ItemType.LIST_ITEM,
                myLocation,
                null,
                context.getString(R.string.my_location),
                false,
                false))
        }

        items.add(SearchListItem(SearchListItem.ItemType.HEADER_ITEM, null, null, context.getString(R.string.recent_header), false, false))
        for (place in placeList) {
            // Only recent rows are built with true as the fifth argument, while nearby rows set
            // the sixth instead.
            items.add(SearchListItem(SearchListItem.ItemType.LIST_ITEM, place, null, null, true, false))
        }
        if (placeList.isEmpty()) {
            items.add(
                SearchListItem(
                    SearchListItem.ItemType.LIST_ITEM,
                    null,
                    null,
                    context.getString(R.string.no_recent),
                    false,
                    false))
        }
        return items
    }
}

/*
 * Turns lists of SearchListContent into the flat SearchListItem rows of a search list, with one
 * method per section: nearby, recent and search results. Each method puts a HeaderItem first and
 * then the converted content, so callers can concatenate the returned lists. Header texts are read
 * from string resources once, through a factory, because the constructor is private.
 */
package no.brirotra.planner.search.presentation.lists

import android.content.Context

import no.brirotra.planner.R
import no.brirotra.planner.search.presentation.lists.SearchListItem.HeaderItem
import no.brirotra.planner.search.presentation.lists.SearchListItem.MissingPermissionItem

class ListItemMapper private constructor(
    private val textRecentHeader: String,
    private val textNearbyHeader: String,
    private val textSearchResult: String,
) {
    /**
     * The two factories differ only in the nearby header text. The recent and search-result
     * headers are the same in both.
     */
    companion object {

        fun getRouteDirectionInstance(context: Context) =
            ListItemMapper(
                context.getString(R.string.recent_search),
                context.getString(R.string.list_header_nearby_route_direction_description),
                context.getString(R.string.list_header_search_description)
            )

        fun getStopGroupInstance(context: Context) =
            ListItemMapper(
                context.getString(R.string.recent_search),
                context.getString(R.string.list_header_nearby_stop_place_description),
                context.getString(R.string.list_header_search_description)
            )
    }

    fun toNearby(nearbyList: List<SearchListContent>, hasPermission: Boolean): List<SearchListItem> {
        val items = mutableListOf<SearchListItem>()
        // The header shows progress only when permission is granted and the list is empty. For
        // example, hasPermission=true with an empty list gives [Header(progress=true)].
        items += HeaderItem(textNearbyHeader, nearbyList.isEmpty() && hasPermission)

        // Without permission the content is ignored, and the result is [Header(progress=false),
        // MissingPermissionItem].
        if (!hasPermission) {
            items += MissingPermissionItem
        } else if (nearbyList.isNotEmpty()) {
            // The flag arguments differ per section: nearby passes (false, true), recent (true,
            // false) and search (false, false).
            items += nearbyList.map { it.toSearchListItem(false, true) }
        }
        return items
    }

    fun toRecent(recentList: List<SearchListContent>?): List<SearchListItem> = mutableListOf<SearchListItem>().apply {
        // Null or empty input gives an empty list with no header, so the recent section vanishes
        // entirely.
        if (!recentList.isNullOrEmpty()) {
            this += HeaderItem(textRecentHeader, false)
            addAll(recentList.map { it.toSearchListItem(true, false) })
        }
    }

    fun toSearchResult(stopPlaceList: List<SearchListContent>): List<SearchListItem> =
        mutableListOf<SearchListItem>().apply {
            // Unlike toRecent, the header is added even when there are no results.
            add(HeaderItem(textSearchResult, false))
            if (stopPlaceList.isNotEmpty()) {
                this += stopPlaceList.map { it.toSearchListItem(false, false) }
            }
        }
}

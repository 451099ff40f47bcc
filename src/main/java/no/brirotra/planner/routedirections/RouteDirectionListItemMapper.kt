/*
 * Builds the rows for the nearby, recent and search-result sections. Each section starts with one
 * header row, followed by one row per RouteDirection or a placeholder row. Header and placeholder
 * texts are read from resources once, at construction, so they follow the context given at
 * creation time. Search mapping runs lazily inside an Observable and hands errors on as emitted
 * values, not as stream errors.
 */
package no.brirotra.planner.routedirections

import android.content.Context
import io.reactivex.Observable
import no.brirotra.planner.R
import no.brirotra.planner.stopgroups.domain.RouteDirection

class RouteDirectionListItemMapper(context: Context) {

    private val textRecentHeader: String = context.getString(R.string.list_header_stops_recent)
    private val textNearbyHeader: String = context.getString(R.string.nearby_groups_enter_element_title)
    private val textNoRecentItem: String = context.getString(R.string.list_empty_no_recents)
    private val textSearchResult: String = context.getString(R.string.list_header_search_result)
    private val textEmpty: String = context.getString(R.string.list_empty_no_hits)

    fun fromRouteDirectionToNearby(routeDirectionList: List<RouteDirection>): List<RouteDirectionListItem> {
        val itemList = ArrayList<RouteDirectionListItem>()

        // An empty nearby list counts as still loading: the header gets progress=true and no
        // placeholder row is added, so [] yields a single header row.
        itemList.add(RouteDirectionListItem(RouteDirectionListItem.ItemType.HEADER_ITEM,
                title = textNearbyHeader,
                progress = routeDirectionList.isEmpty()))

        if (!routeDirectionList.isEmpty()) {
            for (routeDirection in routeDirectionList) {
                itemList.add(RouteDirectionListItem(RouteDirectionListItem.ItemType.LIST_ITEM, routeDirection = routeDirection, isNearbyItem = true))
            }
        }
        return itemList
    }

    fun fromRouteDirectionToRecent(routeDirectionList: List<RouteDirection>?): List<RouteDirectionListItem> {
        val itemList = ArrayList<RouteDirectionListItem>()

        itemList.add(RouteDirectionListItem(RouteDirectionListItem.ItemType.HEADER_ITEM,
                title = textRecentHeader))

        // Null and empty both give the header plus a no-recents placeholder, so the result always
        // holds at least two rows.
        if (routeDirectionList.isNullOrEmpty()) {
            itemList.add(RouteDirectionListItem(RouteDirectionListItem.ItemType.LIST_ITEM, title = textNoRecentItem))
        } else {
            for (permitRoute in routeDirectionList) {
                itemList.add(RouteDirectionListItem(RouteDirectionListItem.ItemType.LIST_ITEM, routeDirection = permitRoute, isRecentItem = true))
            }
        }
        return itemList
    }

    /**
     * The input is either a Throwable or a List of RouteDirection. The returned Observable emits
     * one value: that Throwable, a caught Exception, or the built row list.
     */
    fun fromRouteDirectionToSearchResult(routeDirectionList: Any): Observable<Any> {
        return Observable.defer {
            try {
                // Throwables pass through unchanged, so the subscriber tells errors from results
                // by their type.
                if( routeDirectionList is Throwable ) {
                    return@defer Observable.just(routeDirectionList)
                }

                val searchItemList = ArrayList<RouteDirectionListItem>()
                val localRouteDirectionList = routeDirectionList as List<*>

                searchItemList.add(RouteDirectionListItem(RouteDirectionListItem.ItemType.HEADER_ITEM,
                        title = textSearchResult))

                if (localRouteDirectionList.isNotEmpty()) {
                    // An element that is not a RouteDirection throws ClassCastException, which the
                    // catch below turns into an emitted value.
                    localRouteDirectionList.mapTo(searchItemList) { RouteDirectionListItem(RouteDirectionListItem.ItemType.LIST_ITEM, routeDirection = it as RouteDirection) }
                } else {
                    // For example, an empty list yields two rows: the header and the no-hits
                    // placeholder.
                    searchItemList.add(RouteDirectionListItem(RouteDirectionListItem.ItemType.LIST_ITEM, title = textEmpty))
                }

                Observable.just(searchItemList)
            } catch (e: Exception) {
                Observable.just(e)
            }
        }
    }
}

/*
 * Turns stop group lists into rows for the recent, nearby and search result sections. Each section
 * starts with a header row, followed by one row per group. The recent and search sections add a
 * title-only placeholder row when they are empty. The nearby section instead marks its header with
 * progress. The search mapping takes an untyped value and returns an Observable that emits either
 * the rows or an error as a plain value.
 */
package no.brirotra.planner.stopgroups

import android.content.Context
import io.reactivex.Observable
import no.brirotra.planner.R
import no.brirotra.planner.stopgroups.domain.StopGroup

class StopGroupListItemMapper(context: Context) {

    /**
     * The strings are resolved once at construction, because context is a constructor parameter
     * and not a stored property.
     */
    private val textRecentHeader = context.getString(R.string.list_header_stops_recent)
    private val textNearbyHeader = context.getString(R.string.nearby_groups_enter_element_title)
    private val textNoRecentItem = context.getString(R.string.list_empty_no_recents)
    private val textSearchResult = context.getString(R.string.list_header_search_result)
    private val textEmpty = context.getString(R.string.list_empty_no_hits)

    fun fromGroupToRecent(list: List<StopGroup>?): List<StopGroupListItem> {
        val items = mutableListOf<StopGroupListItem>()
        items.add(StopGroupListItem(StopGroupListItem.ItemType.HEADER_ITEM, title = textRecentHeader))
        // A null list and an empty list give the same result: the header plus a "no recents" row,
        // so two items.
        if (list == null || list.isEmpty()) {
            items.add(StopGroupListItem(StopGroupListItem.ItemType.LIST_ITEM, title = textNoRecentItem))
        } else {
            for (item in list) {
                items.add(StopGroupListItem(StopGroupListItem.ItemType.LIST_ITEM, stopGroup = item, isRecentItem = true))
            }
        }
        return items
    }

    fun fromGroupToNearby(groupList: List<StopGroup>): List<StopGroupListItem> =
            mutableListOf<StopGroupListItem>().apply {
                // An empty list gives only the header, with progress set to true. Three groups
                // give a header with progress false plus three rows flagged isNearbyItem.
                add(StopGroupListItem(StopGroupListItem.ItemType.HEADER_ITEM, progress = groupList.isEmpty(), title = textNearbyHeader))
                if (!groupList.isEmpty()) {
                    groupList.forEach {
                        add(StopGroupListItem(StopGroupListItem.ItemType.LIST_ITEM, stopGroup = it, isNearbyItem = true))
                    }
                }
            }

    /**
     * Defer builds the result only when subscribed. A Throwable input is emitted as the item
     * itself, not through onError.
     */
    fun fromGroupToSearchResult(groupList: Any): Observable<Any> =
            Observable.defer {
                try {
                    if (groupList is Throwable) {
                        Observable.just(groupList)
                    } else {
                        val listOfItems = mutableListOf<StopGroupListItem>()
                        // A value that is not a List, or an element that is not a StopGroup, makes
                        // these casts throw. The catch below handles that case.
                        val list = groupList as List<*>
                        listOfItems.add(StopGroupListItem(StopGroupListItem.ItemType.HEADER_ITEM, title = textSearchResult))
                        if (!list.isEmpty()) {
                            // For example, two groups give three rows: the header plus one row per
                            // group.
                            list.forEach { listOfItems.add(StopGroupListItem(StopGroupListItem.ItemType.LIST_ITEM, stopGroup = it as StopGroup)) }
                        } else {
                            listOfItems.add(StopGroupListItem(StopGroupListItem.ItemType.LIST_ITEM, title = textEmpty))
                        }
                        Observable.just(listOfItems)
                    }
                } catch (e: Exception) {
                    // Caught exceptions are also emitted as ordinary items, so subscribers must
                    // check the type of each value they receive.
                    Observable.just(e)
                }
            }
}

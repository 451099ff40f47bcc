/*
 * Wraps a StopGroup as a map cluster item, taking its position and title from the group; the
 * snippet is always empty.
 */
package no.brirotra.planner.map.domain

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import no.brirotra.planner.stopgroups.domain.StopGroup

data class StopGroupsClusterItem(val stopGroup: StopGroup) : ClusterItem {

    override fun getPosition(): LatLng = stopGroup.position

    override fun getTitle(): String? = stopGroup.description

    override fun getSnippet(): String? = ""
}

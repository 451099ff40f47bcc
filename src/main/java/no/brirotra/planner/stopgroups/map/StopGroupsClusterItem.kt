package no.brirotra.planner.stopgroups.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.stopgroups.domain.StopGroup

/**
 * One stop group, or a place, on the stop-group map picker. Its info window hands the place (or the
 * stop group's place) back to the screen that opened the map.
 */
class StopGroupsClusterItem(latitude: Double, longitude: Double, private val title: String?) : ClusterItem {

    private val position = LatLng(latitude, longitude)

    var stopGroup: StopGroup? = null

    var place: Place? = null

    override fun getPosition(): LatLng = position

    override fun getTitle(): String? = title

    override fun getSnippet(): String? = null
}

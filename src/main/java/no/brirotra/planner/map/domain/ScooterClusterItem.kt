/*
 * Wraps a Scooter for the map clustering library, exposing its position and its id as title, with
 * equality and hash both keyed on the scooter id.
 */
package no.brirotra.planner.map.domain

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class ScooterClusterItem(
    val scooter: Scooter,
) : ClusterItem {
    private val position: LatLng = scooter.position

    private val title: String = scooter.id

    override fun getPosition(): LatLng = position

    override fun getTitle(): String = title

    override fun getSnippet(): String = ""

    override fun equals(other: Any?): Boolean {
        return other is ScooterClusterItem && other.scooter.id == scooter.id
    }

    /**
     * Scooter.hashCode is the id's hash, which keeps this consistent with equals comparing ids.
     */
    override fun hashCode(): Int {
        return scooter.hashCode()
    }
}

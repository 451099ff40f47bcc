/*
 * Wraps a BikeRentalStation as a cluster item and caches its position and name when built.
 * Equality compares station ids and the hash uses the station's id-based hash, so the two agree.
 * The snippet is always an empty string.
 */
package no.brirotra.planner.map.domain

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class CityBikeClusterItem(val bikeRentalStation: BikeRentalStation) :
    ClusterItem {

    private val mPosition: LatLng = bikeRentalStation.getPosition()
    private val mTitle: String = bikeRentalStation.name

    override fun equals(o: Any?): Boolean {
        return o is CityBikeClusterItem && o.bikeRentalStation.id == bikeRentalStation.id
    }

    override fun getPosition(): LatLng {
        return mPosition
    }

    override fun getSnippet(): String? {
        return ""
    }

    override fun getTitle(): String? {
        return mTitle
    }

    override fun hashCode(): Int {
        return bikeRentalStation.hashCode()
    }
}

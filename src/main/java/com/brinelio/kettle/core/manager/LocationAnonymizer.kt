package com.brinelio.kettle.core.manager

import android.content.Context
import com.brinelio.kettle.common.Geohash
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.core.model.AggregatedLocationAccess
import com.brinelio.kettle.core.model.LocationEvent
import java.util.Date

/**
 * Maps a point to the id of the aggregated location (area) that holds it, through the geohash
 * cells of the AggregatedLocation table. Each lookup records its access time for the cell.
 */
class LocationAnonymizer private constructor(private val context: Context) {
    companion object : SingletonHolder<LocationAnonymizer, Context>(::LocationAnonymizer)

    /** Null when no area of the cell is known, so that the caller falls back to the cell itself. */
    fun resolveLocation(latitude: Double, longitude: Double, returnOnNotDownloaded: Boolean): String? {
        val geohash = Geohash(latitude, longitude, 6).toString()
        val dao = DatabaseManager.getInstance().initializeDatabase().getAggregatedLocationDao2()
        dao.insertAccess(AggregatedLocationAccess(geohash, Date()))
        return dao.getLocationsByGeohash(geohash).firstOrNull()?.locationId
    }

    /** An empty string when no area of the cell is known. */
    fun resolveLocation(latitude: Double, longitude: Double): String = resolveLocation(latitude, longitude, false) ?: ""

    /** The area of the event's position; without a known area, its precision-6 geohash cell. */
    fun resolveEvent(locationEvent: LocationEvent): String =
        resolveLocation(locationEvent.latitude, locationEvent.longitude)
            .ifEmpty { Geohash(locationEvent.latitude, locationEvent.longitude, 6).toString() }
}

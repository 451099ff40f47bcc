package com.brinelio.kettle.core.manager

import android.content.Context
import com.brinelio.kettle.common.Geohash
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.core.model.AggregatedLocationAccess
import java.util.Date

/**
 * Maps a point to the id of the aggregated location (area) that holds it, through the geohash
 * cells of the AggregatedLocation table. Each lookup records its access time for the cell.
 */
class LocationAnonymizer private constructor(private val context: Context) {
    companion object : SingletonHolder<LocationAnonymizer, Context>(::LocationAnonymizer)

    /** An empty string when no area of the cell is known. */
    fun resolveLocation(latitude: Double, longitude: Double, returnOnNotDownloaded: Boolean = false): String {
        val geohash = Geohash(latitude, longitude, 6).toString()
        val dao = DatabaseManager.getInstance().initializeDatabase().getSdkExceptionDao()
        dao.insertAccess(AggregatedLocationAccess(geohash, Date()))
        return dao.getLocationsByGeohash(geohash).firstOrNull()?.locationId ?: ""
    }
}

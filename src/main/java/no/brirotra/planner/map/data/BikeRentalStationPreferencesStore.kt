/*
 * Stores bike rental settings in a private SharedPreferences file: the feature toggle, which
 * defaults to true, and the time of the last station update. The update time limits refetching to
 * once per 25 seconds.
 */
package no.brirotra.planner.map.data

import android.content.Context
import android.content.SharedPreferences
import java.util.Date
import java.util.concurrent.TimeUnit

class BikeRentalStationPreferencesStore(context: Context) {
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(STORAGE_FILE_NAME, Context.MODE_PRIVATE)

    fun isAppropriateTimeForUpdate(): Boolean {
        // A missing timestamp reads as 0, so the first check on a fresh install is always true.
        val previousTimestamp = sharedPrefs.getLong(KEY_TIMESTAMP, 0)
        val currentTime = Date().time
        // For example, last update at 100000 ms and now 126000 ms gives 26000 > 25000, so true; a
        // gap of exactly 25000 gives false.
        return currentTime - previousTimestamp > TimeUnit.SECONDS.toMillis(25)
    }

    val featureEnabled: Boolean
        get() = sharedPrefs.getBoolean(KEY_BIKE_RENTAL_STATIONS_ENABLED, true)

    fun setBikeRentalEnabled(enabled: Boolean) {
        val editor = sharedPrefs.edit()
        editor.putBoolean(KEY_BIKE_RENTAL_STATIONS_ENABLED, enabled)
        // apply saves to disk in the background, but the new value is visible to getters on this
        // SharedPreferences at once.
        editor.apply()
    }

    fun setBikeRentalStationsUpdatedAtTimestamp() {
        val editor = sharedPrefs.edit()
        editor.putLong(KEY_TIMESTAMP, Date().time)
        editor.apply()
    }

    companion object {
        private const val STORAGE_FILE_NAME = "BikeRentalStationPreferencesStore"
        private const val KEY_BIKE_RENTAL_STATIONS_ENABLED = "KEY_BIKE_RENTAL_STATIONS_ENABLED"
        private const val KEY_TIMESTAMP = "KEY_TIMESTAMP"
    }
}

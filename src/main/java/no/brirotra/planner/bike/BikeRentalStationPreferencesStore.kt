/*
 * Stores two values in private shared preferences: the time of the last station download, and an
 * on/off flag for the bike rental feature. The data manager asks isAppropriateTimeForUpdate before
 * refetching and records the time after a successful fetch.
 */
package no.brirotra.planner.bike

import android.content.Context

import androidx.core.content.edit

import java.util.Date
import java.util.concurrent.TimeUnit

class BikeRentalStationPreferencesStore(context: Context) {
    private val sharedPrefs = context.getSharedPreferences(
        STORAGE_FILE_NAME, Context.MODE_PRIVATE
    )

    fun isAppropriateTimeForUpdate(): Boolean {
        // A missing timestamp defaults to 0, so the first check after install is due.
        val storedTimestampValue = sharedPrefs.getLong(KEY_TIMESTAMP, 0)
        val currentTimestampValue = Date().time
        val timeSinceLastUpdateInMillis = currentTimestampValue - storedTimestampValue
        // More than 25 seconds must have passed; a check 20 s after a save returns false.
        return timeSinceLastUpdateInMillis > TimeUnit.SECONDS.toMillis(25)
    }

    fun setBikeRentalStationsUpdatedAtTimestamp() {
        sharedPrefs.edit {
            putLong(KEY_TIMESTAMP, Date().time)
        }
    }

    val featureEnabled: Boolean
        get() = sharedPrefs.getBoolean(KEY_BIKE_RENTAL_STATIONS_ENABLED, false)

    fun saveFeatureToggledOnOrOff(): Boolean {
        // Flips the stored flag, which defaults to off, and returns the new value, so the first
        // call turns the feature on.
        val immediateFeatureToggledState = !sharedPrefs.getBoolean(KEY_BIKE_RENTAL_STATIONS_ENABLED, false)
        sharedPrefs.edit {
            putBoolean(KEY_BIKE_RENTAL_STATIONS_ENABLED, immediateFeatureToggledState)
        }
        return immediateFeatureToggledState
    }

    companion object {
        private const val STORAGE_FILE_NAME = "BikeRentalStationPreferencesStore"
        private const val KEY_TIMESTAMP = "KEY_TIMESTAMP"
        private const val KEY_BIKE_RENTAL_STATIONS_ENABLED = "KEY_BIKE_RENTAL_STATIONS_ENABLED"
    }
}

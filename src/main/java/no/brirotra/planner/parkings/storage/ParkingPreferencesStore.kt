/*
 * Stores the parking feature switch and the time of the last successful update in a private
 * SharedPreferences file. It uses that time to decide whether a new fetch is due.
 */
package no.brirotra.planner.parkings.storage

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit

class ParkingPreferencesStore (context: Context) {
    companion object {
        private const val STORAGE_FILE_NAME = "ParkingPreferencesStore"
        private const val KEY_PARKINGS_ENABLED = "KEY_PARKINGS_ENABLED"
        private const val KEY_TIMESTAMP = "KEY_TIMESTAMP"
        private const val PARKING_UPDATE_INTERVAL_HRS: Int = 12
    }

    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(STORAGE_FILE_NAME, 0)

    fun getFeatureEnabled() : Boolean {
        // Defaults to enabled when the switch was never stored.
        return sharedPrefs.getBoolean(KEY_PARKINGS_ENABLED, true)
    }

    fun setParkingsEnabled(value: Boolean) {
        sharedPrefs.edit().apply { putBoolean(KEY_PARKINGS_ENABLED, value); apply(); }
    }

    fun setParkingsUpdatedAtTimestamp() {
        val currentTimestamp = System.currentTimeMillis()
        sharedPrefs.edit().apply { putLong(KEY_TIMESTAMP, currentTimestamp); apply(); }
    }

    /**
     * True only when strictly more than 12 hours have passed. For example, a save at 08:00 gives
     * false at exactly 20:00 and true one millisecond later. With no stored time, the default of 0
     * makes the elapsed time huge, so the result is true.
     */
    fun isAppropriateTimeForUpdate(): Boolean {
        val savedTimestamp = sharedPrefs.getLong(KEY_TIMESTAMP, 0L)
        if (System.currentTimeMillis() - savedTimestamp > TimeUnit.HOURS.toMillis(PARKING_UPDATE_INTERVAL_HRS.toLong())) {
            return true
        } else {
            return false
        }
    }
}

/*
 * Persists the chosen MapType as its int value in a private SharedPreferences file and reads it
 * back.
 */
package no.brirotra.planner.utils

import android.content.Context
import android.content.SharedPreferences

class MapTypeStore(context: Context) {
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(STORAGE_FILE_NAME, Context.MODE_PRIVATE)

    /**
     * A missing key reads as -1, which matches no MapType, so an unset or unknown value falls back
     * to Normal.
     */
    fun getMapType(): MapType = MapType.fromInt(sharedPrefs.getInt(KEY_GOOGLE_MAP_TYPE, -1)) ?: MapType.Normal

    fun setMapType(mapType: MapType) {
        with(sharedPrefs.edit()) {
            putInt(KEY_GOOGLE_MAP_TYPE, mapType.value)
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            apply()
        }
    }

    companion object {
        private const val KEY_GOOGLE_MAP_TYPE = "KEY_GOOGLE_MAP_TYPE"
        private const val STORAGE_FILE_NAME = "googleMapTypeStore"
    }
}

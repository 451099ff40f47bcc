/*
 * Stores the user's Google Maps map type as an integer in a private SharedPreferences file, so the
 * choice survives restarts. Reads return MAP_TYPE_NORMAL until a value has been written, and
 * writes go through the edit extension, which applies asynchronously by default.
 */
package no.brirotra.planner.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.android.gms.maps.GoogleMap

class GoogleMapTypeStore(context: Context) {

    companion object {
        private const val STORAGE_FILE_NAME = "googleMapTypeStore"
        private const val KEY_GOOGLE_MAP_TYPE = "KEY_GOOGLE_MAP_TYPE"
    }

    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(STORAGE_FILE_NAME, Context.MODE_PRIVATE)

    @GoogleMap.MapType
    var googleMapType: Int
        @GoogleMap.MapType
        get() {
            // Each read goes to the preferences, so another instance over the same file sees new
            // values.
            return sharedPrefs.getInt(KEY_GOOGLE_MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL)
        }
        @GoogleMap.MapType
        set(@GoogleMap.MapType googleMapType: Int) {
            sharedPrefs.edit {
                putInt(KEY_GOOGLE_MAP_TYPE, googleMapType)
            }
        }

}

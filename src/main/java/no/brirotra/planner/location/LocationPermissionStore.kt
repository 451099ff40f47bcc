package no.brirotra.planner.location

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Class for storing whether the app has already asked for permission for location
 */
class LocationPermissionStore(private val context: Context) {
    companion object {
        private const val FILE_NAME = "LocationPermissionStore"
        private const val HAS_ASKED_FOR_PERMISSION = "HasAskedForPermission"
    }

    /**
     * Lazy, so the preferences file is not opened until the first read or write.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    fun hasAskedForPermissionBefore() = sharedPrefs.getBoolean(HAS_ASKED_FOR_PERMISSION, false)

    //Sets has asked for permission to true
    fun onAskedForPermission() {
        // The flag is only ever set to true and is never cleared here.
        sharedPrefs.edit {
            putBoolean(HAS_ASKED_FOR_PERMISSION, true)
        }
    }
}

/*
 * Records in a private shared-preferences file whether the occupancy dialog has been shown, so
 * shouldShowOccupancyDialog returns true until saveHasShownOccupancyDialog stores the flag.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation

import android.content.Context
import android.content.SharedPreferences

class OccupancyDialogStore(context: Context) {

    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private fun hasShownOccupancyDialog(): Boolean {
        return sharedPrefs.getBoolean(HAS_SHOWN_OCCUPANCY_DIALOG_KEY, false)
    }

    fun saveHasShownOccupancyDialog() {
        val prefs = sharedPrefs

        with(prefs.edit()) {
            putBoolean(HAS_SHOWN_OCCUPANCY_DIALOG_KEY, true)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following shouldShowOccupancyDialog already returns false.
            apply()
        }
    }

    fun shouldShowOccupancyDialog(): Boolean = with(hasShownOccupancyDialog()) {
        !this
    }

    companion object {
        private const val FILE_NAME = "OccupancyDialogStore"
        private const val HAS_SHOWN_OCCUPANCY_DIALOG_KEY = "HAS_SHOWN_OCCUPANCY_DIALOG_KEY"
    }
}

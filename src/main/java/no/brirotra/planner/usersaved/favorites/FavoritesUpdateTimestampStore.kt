/*
 * Stores when favorites were last updated, as epoch milliseconds in a private SharedPreferences
 * file, and reports whether more than ten seconds have passed since then.
 */
package no.brirotra.planner.usersaved.favorites

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

import java.util.Date

class FavoritesUpdateTimestampStore(context: Context) {

    companion object {
        private const val FILE_NAME = "FavoritesUpdateTimestampStore"
        private const val KEY_TIMESTAMP = "KEY_TIMESTAMP"
        private const val TEN_SECONDS = 10_000
    }

    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun moreThanDefinedTimeSinceLastUpdate(): Boolean {
        // With nothing stored, the default of 0 makes the gap the whole current epoch time, so the
        // first check returns true.
        val stored = sharedPrefs.getLong(KEY_TIMESTAMP, 0)
        val current = Date().time
        val timeSinceLast = current - stored
        // The comparison is strict, so a check made exactly 10,000 ms after the update still
        // returns false.
        return (timeSinceLast > TEN_SECONDS)
    }

    fun setFavoritesUpdatedAtTimestamp() {
        sharedPrefs.edit {
            putLong(KEY_TIMESTAMP, Date().time)
        }
    }
}

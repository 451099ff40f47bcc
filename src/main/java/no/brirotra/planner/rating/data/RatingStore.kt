package no.brirotra.planner.rating.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Store for information that is used to decide when to show rating or feedback content.
 *
 */
class RatingStore(private val context: Context) {

    companion object {
        private const val FILE_NAME = "RatingStore"
        private const val KEY_NUMBER_OF_APP_OPENS = "KeyNumberOfAppOpens"
        private const val KEY_TIME_WHEN_LAST_ASKED_FOR_RATING = "KeyTimeWhenLastAskedForRating"
    }

    /**
     * Lazy, so constructing a store does not open the preferences file until first use.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    val appOpenedCount: Long
    get() {
        return sharedPrefs.getLong(KEY_NUMBER_OF_APP_OPENS, 0)
    }

    /**
     * Time when the user was last asked for a rating.
     */
    val timeWhenLastAskedForRating: Long
    get() {
        // 0 when never asked, so the time limit is counted from the epoch and is met at once.
        return sharedPrefs.getLong(KEY_TIME_WHEN_LAST_ASKED_FOR_RATING, 0)
    }

    /**
     * Writes a new increased value for app open events.
     *
     */
    fun incrementAppOpenedCounter() {
        val appOpenedCount = sharedPrefs.getLong(KEY_NUMBER_OF_APP_OPENS, 0)

        // edit {} applies asynchronously by default.
        sharedPrefs.edit {
            putLong(KEY_NUMBER_OF_APP_OPENS, appOpenedCount + 1)
        }
    }

    /**
     * Should be called when the user is asked to rate the app.
     * This locks the rating dialog from being shown again for a time specified by [ShowRatingTrigger].
     */
    fun onAskedForRating() {
        sharedPrefs.edit {
            putLong(KEY_TIME_WHEN_LAST_ASKED_FOR_RATING, System.currentTimeMillis())
        }
    }

    /**
     * Resets the app open counter.
     * This allows for the rating to be shown again after a new series of [KEY_NUMBER_OF_APP_OPENS] triggers.
     */
    fun restartLimits() {
        sharedPrefs.edit {
            // Only the count is reset. The last-asked time stays, so the time limit still applies.
            putLong(KEY_NUMBER_OF_APP_OPENS, 0)
        }
    }
}

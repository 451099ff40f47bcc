package no.brirotra.planner.rating.domain

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import no.brirotra.planner.rating.data.RatingStore

/**
 * Triggers content shown to request a rating from the user.
 *
 * @property ratingStore Should hold data for timeWhenLastAskedForRating and appOpenedCount
 * @property timeLimit Minimum threshold of time between previous rating and new rating request
 * @property appOpensLimit Minimum number of counted app opens before the user can be asked
 */
class ShowRatingTrigger(
    private val ratingStore: RatingStore,
    private val timeLimit: Duration = 122.toDuration(DurationUnit.DAYS),
    private val appOpensLimit: Int = 20,
): ContentTrigger {

    /**
     * Check if the app opens and time limits have been reached.
     * Records the time of asking in the RatingStore if the conditions are met.
     *
     */
    override fun shouldShowContent(): Boolean {
        val timeWhenLastAskedForRating = ratingStore.timeWhenLastAskedForRating

        val currentTime = System.currentTimeMillis()
        // With the default 122 days, this needs more than 10,540,800,000 ms since the last ask.
        // Exactly equal does not count.
        val isTimeLimitMet = currentTime > timeWhenLastAskedForRating + timeLimit.inWholeMilliseconds

        // Asking does not reset the count, so once it reaches 20 it stays met until restartLimits
        // runs.
        val isAppOpenLimitMet = ratingStore.appOpenedCount >= appOpensLimit

        val canBeAsked = isTimeLimitMet && isAppOpenLimitMet

        // Once we've decided to ask, store the time so the time limit starts over.
        if(canBeAsked) {
            // Side effect: a second call right after a true result returns false, so the caller
            // must show the content whenever this returns true.
            ratingStore.onAskedForRating()
        }

        return canBeAsked
    }
}

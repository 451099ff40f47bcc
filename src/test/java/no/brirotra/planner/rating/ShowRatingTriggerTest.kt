/*
 * Checks ShowRatingTrigger against a RatingStore on the Robolectric application. The rating prompt
 * is expected after the twentieth counted open and not again straight away, and restartLimits must
 * bring the open count back below the threshold. openApp only increments the store's counter; no
 * activity runs.
 */
package no.brirotra.planner.rating

import android.app.Application
import no.brirotra.planner.rating.data.RatingStore
import no.brirotra.planner.rating.domain.ShowRatingTrigger
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShowRatingTriggerTest {
    private val store = RatingStore(RuntimeEnvironment.getApplication())
    private val trigger = ShowRatingTrigger(store)

    private fun openApp(times: Int) = repeat(times) { store.incrementAppOpenedCounter() }

    @Test
    fun asksAtTwentyOpensThenWaitsForTheTimeLimit() {
        // Nineteen opens sit one below the threshold, and the single open that follows tips it.
        openApp(19)
        assertFalse(trigger.shouldShowContent())
        openApp(1)
        assertTrue(trigger.shouldShowContent())
        // Asking stored the time, so the 122-day limit blocks a second ask.
        assertFalse(trigger.shouldShowContent())
    }

    @Test
    fun restartLimitsStartsTheOpenCountOver() {
        openApp(20)
        // With twenty opens counted, false here shows that the reset cleared the count.
        store.restartLimits()
        assertFalse(trigger.shouldShowContent())
    }
}

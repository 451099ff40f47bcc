/*
 * Drives the two-page onboarding through its buttons, and checks that the announcement screen
 * counts how often it is shown. The first test pages forward with continue, checks which buttons
 * each page shows, and finishes. The second turns the announcement on through a saved client
 * config, then launches the announcement activity until its gate closes.
 */
package no.brirotra.planner.onboarding

import android.app.Application
import android.content.Context
import android.view.View
import org.robolectric.RuntimeEnvironment
import no.brirotra.planner.R
import no.brirotra.planner.clientconfig.ClientConfigStore
import no.brirotra.planner.clientconfig.domain.ClientConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OnboardingTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun twoPagesWithBackContinueAndFinish() {
        assertTrue(OnboardingActivity.shouldShowOnboarding(context))
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // Running the main looper's posted work lets the visibility checks see the state after
        // setup.
        shadowOf(activity.mainLooper).idle()
        fun view(id: Int): View = activity.findViewById<View>(id)!!
        val pager = view(R.id.viewPager) as androidx.viewpager2.widget.ViewPager2
        val back = view(R.id.backButton)
        val finish = view(R.id.finishButton)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(View.GONE, back.visibility)
        assertEquals(View.GONE, finish.visibility)

        view(R.id.continueButton).findViewById<View>(R.id.cardView)!!.performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals(1, pager.currentItem)
        assertEquals(View.VISIBLE, back.visibility)
        assertEquals(View.VISIBLE, finish.visibility)
        assertEquals(View.INVISIBLE, view(R.id.closeButton).visibility)

        finish.findViewById<View>(R.id.cardView)!!.performClick()
        // No looper idle is needed here, because the activity is already finishing right after the
        // click.
        assertTrue(activity.isFinishing)
        // Shown once: the store now holds the current onboarding version.
        assertFalse(OnboardingActivity.shouldShowOnboarding(context))
    }

    @Test
    fun announcementShowsAtMostThreeTimesWhileEnabled() {
        // With no saved client config the announcement is off. Saving a config whose fifth
        // argument is its only true flag turns it on.
        assertFalse(OnboardingStore(context).showNewAppAnnouncement())
        ClientConfigStore(context).saveClientConfig(ClientConfig(null, null, false, emptyList(), true, false))
        // Each launch counts as one showing, so after three launches the gate closes, which makes
        // three the cap.
        repeat(3) {
            assertTrue(OnboardingAnnouncementActivity.shouldShowOnboarding(context))
            Robolectric.buildActivity(OnboardingAnnouncementActivity::class.java).setup()
        }
        assertFalse(OnboardingAnnouncementActivity.shouldShowOnboarding(context))
    }
}

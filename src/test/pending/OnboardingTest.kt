// Waits for analytics/UsageTracking and clientconfig/ClientConfigStore to be built (and for the
// android:lStar R field, see the ui report); then move it to src/test/java/no/brirotra/planner/onboarding/.
// It compiled against throwaway stand-ins of those two classes and failed there only on that R field.
package no.brirotra.planner.onboarding

import android.app.Application
import android.content.Context
import android.view.View
import org.robolectric.RuntimeEnvironment
import no.brirotra.planner.R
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
        assertTrue(activity.isFinishing)
        // Shown once: the store now holds the current onboarding version.
        assertFalse(OnboardingActivity.shouldShowOnboarding(context))
    }

    @Test
    fun announcementShowsAtMostThreeTimesWhileEnabled() {
        assertFalse(OnboardingStore(context).showNewAppAnnouncement())
        context.getSharedPreferences("ClientConfigStore", 0).edit().putBoolean("p1", true).commit()
        repeat(3) {
            assertTrue(OnboardingAnnouncementActivity.shouldShowOnboarding(context))
            Robolectric.buildActivity(OnboardingAnnouncementActivity::class.java).setup()
        }
        assertFalse(OnboardingAnnouncementActivity.shouldShowOnboarding(context))
    }
}

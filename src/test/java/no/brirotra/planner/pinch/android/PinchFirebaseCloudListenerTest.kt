/*
 * Feeds a survey push through the Firebase messaging service, then follows its notification into
 * the survey screen. The same push is sent twice: before Pinch.start it posts nothing, and after
 * it one notification whose content intent opens PinchSurveyActivity on the survey address. The
 * test then makes the WebView reach the confirmation page and taps finish, which starts the main
 * activity and finishes the survey.
 */
package no.brirotra.planner.pinch.android

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import com.wellaza.pinch.sdk.Pinch
import com.brinelio.kettle.sdk.startKettleSdk
import no.brirotra.planner.R
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.pinch.ui.PinchSurveyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinchFirebaseCloudListenerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val survey = "https://survey-host.example/templates/survey/index.html?id=7"

    @Before
    fun setUp() {
        startKettleSdk()
        // The notification permission is granted up front, so the only difference between the two
        // pushes is whether the SDK has been started.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Each call sets up a fresh service and hands it a message whose single message data field
     * holds the JSON with title, body and survey URL.
     */
    private fun push() = Robolectric.setupService(PinchFirebaseCloudListener::class.java).onMessageReceived(
        RemoteMessage.Builder("app").addData("message",
            """{"token":"t","notification":{"title":"Ny undersøkelse","body":"Svar på tre spørsmål"},"data":{"url":"$survey"}}""").build())

    @Test
    fun aSurveyPushIsShownOnlyWhileStartedAndItsNotificationOpensTheSurvey() {
        push()
        assertEquals(0, shadowOf(notifications).allNotifications.size)

        Pinch.start()
        push()
        val notification = shadowOf(notifications).allNotifications.single()
        assertEquals("Ny undersøkelse", shadowOf(notification).contentTitle)

        // The pending intent's saved intents record what it would start; the last one is used
        // directly to build the survey activity.
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        val activity = Robolectric.buildActivity(PinchSurveyActivity::class.java, intent).setup().get()
        assertEquals(survey, shadowOf(activity.requireViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.web_view_load_progress).visibility)

        // The survey's last page swaps cancel for finish; finishing goes back to the app.
        activity.requireViewById<WebView>(R.id.web_view).webViewClient.shouldOverrideUrlLoading(
            activity.requireViewById(R.id.web_view), "$survey&confirmationPage")
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.finish_button).visibility)
        assertEquals(View.INVISIBLE, activity.requireViewById<View>(R.id.cancel_button_text).visibility)
        activity.requireViewById<View>(R.id.finish_button).requireViewById<View>(R.id.cardView).performClick()
        // Running the posted work lets the click's activity start be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}

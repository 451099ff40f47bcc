package no.brirotra.planner.kettle.android

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleModule
import com.brinelio.kettle.sdk.startKettleSdk
import android.webkit.WebView
import com.google.firebase.messaging.RemoteMessage
import no.brirotra.planner.R
import no.brirotra.planner.kettle.KettleSurveyActivity
import no.brirotra.planner.main.MainActivity
import org.junit.Assert.assertEquals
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
class KettleFirebaseCloudListenerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
    private val push = RemoteMessage.Builder("app").addData("message",
        """{"token":"t","notification":{"body":"Hvordan var turen?","title":"Undersøkelse"},"data":{"url":"http://127.0.0.1/survey"}}""").build()

    @Before
    fun setUp() {
        startKettleSdk()
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun aSurveyPushShowsItsNotificationOnlyWhileKettleRuns() {
        val listener = Robolectric.setupService(KettleFirebaseCloudListener::class.java)
        listener.onMessageReceived(push)
        assertEquals(0, notifications.size())

        Kettle.initialize(arrayOf(KettleModule.LOCATION))
        listener.onMessageReceived(push)
        val shown = notifications.getNotification(KettleNotificationManager.NOTIFICATION_ID_PINCH_SURVEY)
        assertEquals("Undersøkelse", shadowOf(shown).contentTitle)
        assertEquals("Hvordan var turen?", shadowOf(shown).contentText)

        // Tapping it opens the survey page in the survey screen, above the main screen.
        val intents = shadowOf(shown.contentIntent).savedIntents
        assertEquals(MainActivity::class.java.name, intents.first().component!!.className)
        val survey = Robolectric.buildActivity(KettleSurveyActivity::class.java, intents.last()).setup().get()
        assertEquals("http://127.0.0.1/survey", shadowOf(survey.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }
}

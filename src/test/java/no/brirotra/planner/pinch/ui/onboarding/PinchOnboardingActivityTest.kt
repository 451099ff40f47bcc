/*
 * Runs PinchOnboardingActivity under Robolectric through its intro and motion launch intents. The
 * tests tap buttons and check three things: which string resources the visible view tree shows,
 * which consents Pinch records and which providers KettlePublicApi reports. Each test instance
 * starts its own LotteryServer on construction. setUp puts that server's base URL into a system
 * property, and the server is stopped after the test. Clicks are followed by idling the main
 * looper, so posted fragment and dialog work has finished before the next assertion. Dialogs are
 * looked up by the fragment tag pinchOnboardingDialog.
 */
package no.brirotra.planner.pinch.ui.onboarding

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.brinelio.kettle.core.api.KettlePublicApi
import com.brinelio.kettle.sdk.startKettleSdk
import com.wellaza.pinch.sdk.Pinch
import no.brirotra.planner.R
import no.brirotra.planner.pinch.data.PinchStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.LotteryServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinchOnboardingActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server, and
     * stopLottery releases it afterwards.
     */
    private val lottery = LotteryServer().apply { start() }

    @Before
    fun setUp() {
        startKettleSdk()
        // Set before any activity is built. The lottery test later reads the typed number back
        // from this server.
        System.setProperty("brirotra.lottery.url", lottery.baseUrl())
        // A phone with Bluetooth on that has given every permission the two use cases ask for.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        // Enables the adapter itself as well as declaring the feature, so both a feature check and
        // an enabled check pass.
        shadowOf((context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
    }

    @After
    fun stopLottery() = lottery.stop()

    /**
     * setup() takes the activity through create, start, resume and visible, so the first screen is
     * laid out when this returns.
     */
    private fun open(intent: Intent) = Robolectric.buildActivity(PinchOnboardingActivity::class.java, intent).setup().get()

    /**
     * Compares against the resolved string, so this is true only when some visible TextView holds
     * exactly that text.
     */
    private fun PinchOnboardingActivity.shows(string: Int) = requireViewById<View>(android.R.id.content).texts().contains(getString(string))

    /**
     * Walks the tree depth first and drops a whole subtree when its root is not VISIBLE. EditText
     * is a TextView, so typed text counts as shown.
     */
    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOf(text.toString())
        this is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun PinchOnboardingActivity.click(button: Int) {
        val view = requireViewById<View>(button)
        (view.findViewById<View>(R.id.cardView) ?: view).performClick()
        // Idling runs the tasks the click posted, such as fragment transactions, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits for the registration request's answer, which comes back on the main thread. */
    private fun PinchOnboardingActivity.awaitScreen(string: Int) {
        // A five-second cap: if the screen never appears, the loop ends and the caller's assertion
        // fails instead of hanging.
        val deadline = System.currentTimeMillis() + 5000
        while (!shows(string) && System.currentTimeMillis() < deadline) {
            // Sleeping gives the server's answer time to arrive off the main thread; idle then
            // runs whatever was posted back to the main looper.
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theIntroGrantsSurveysWithLocationAndBluetoothThenRegistersForTheLottery() {
        val activity = open(PinchOnboardingActivity.createIntroLaunchIntent(context))
        assertTrue(activity.shows(R.string.pinch_intro_title))
        assertTrue(activity.shows(R.string.pinch_i_want_to_participate))

        activity.click(R.id.continueButton)
        assertTrue(activity.shows(R.string.pinch_to_do_title))
        activity.click(R.id.continueButton)

        // After the second continue, only SURVEYS may be granted, and the providers must be
        // exactly 1 and 2, in that order.
        assertEquals(listOf(Pinch.Consent.SURVEYS), Pinch.getGrantedConsents())
        assertEquals(listOf(1, 2), KettlePublicApi.getEnabledProviders())
        assertTrue(KettlePublicApi.messagingId!!.isNotEmpty())
        assertTrue(activity.shows(R.string.pinch_register_title))

        activity.requireViewById<EditText>(R.id.phoneNumberEditText).setText("912 34 567")
        activity.click(R.id.continueButton)
        activity.awaitScreen(R.string.pinch_thank_you)
        assertTrue(activity.shows(R.string.pinch_thank_you))
        // The server must have received exactly the typed text, spaces included, and nothing else.
        assertEquals(listOf("912 34 567"), lottery.numbers())
        assertTrue(PinchStore(context).hasEnrolledInLottery())
    }

    @Test
    fun theMotionOnboardingGrantsAnalyticsWithLocationAndMotionAndSkipsTheLotteryOnceEnrolled() {
        // Enrolling beforehand makes the motion flow go straight from its one continue to the
        // thank-you screen, with no register screen.
        PinchStore(context).setHasEnrolledInLottery()
        val activity = open(PinchOnboardingActivity.createMotionLaunchIntent(context))
        assertTrue(activity.shows(R.string.pinch_motion_title))

        activity.click(R.id.continueButton)

        assertEquals(listOf(Pinch.Consent.ANALYTICS), Pinch.getGrantedConsents())
        assertEquals(listOf(1, 3), KettlePublicApi.getEnabledProviders())
        assertTrue(activity.shows(R.string.pinch_thank_you))
    }

    @Test
    fun decliningGivesNoConsentAndTheDialogClosesOnboarding() {
        val activity = open(PinchOnboardingActivity.createIntroLaunchIntent(context))
        // Moves from the intro to the to-do screen, where cancel is then tapped.
        activity.click(R.id.continueButton)
        // "What must be done": cancelling shows the screen that offers to try again.
        activity.requireViewById<View>(R.id.cancelButtonText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.shows(R.string.pinch_not_participate_title))
        activity.click(R.id.continueButton)
        assertTrue(activity.shows(R.string.pinch_to_do_title))

        // Pops the latest back stack entry. Cancelling on the screen that results is expected to
        // open the exit dialog rather than the retry screen.
        activity.supportFragmentManager.popBackStackImmediate()
        activity.requireViewById<View>(R.id.cancelButtonText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("pinchOnboardingDialog")!!.requireView()
        assertEquals(context.getText(R.string.pinch_if_you_whish_to_do_this_later).toString(),
            dialog.requireViewById<TextView>(R.id.pinchOnboardingDialogBody).text.toString())
        // Accepting in the exit dialog must finish the activity with no consent recorded.
        dialog.requireViewById<View>(R.id.acceptButton).requireViewById<View>(R.id.cardView).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(emptyList<Pinch.Consent>(), Pinch.getGrantedConsents())
    }

    @Test
    fun theExitDialogDoesNotSurviveRecreatingTheActivityAndTheIntroStaysUsable() {
        // Kept as a controller, so recreate() can rebuild the activity the way a configuration
        // change does.
        val controller = Robolectric.buildActivity(PinchOnboardingActivity::class.java,
            PinchOnboardingActivity.createIntroLaunchIntent(context)).setup()
        // Cancelling on the intro opens the exit dialog, which must exist before recreation.
        controller.get().requireViewById<View>(R.id.cancelButtonText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("pinchOnboardingDialog"))

        // As on rotation: the fragment manager recreates the dialog with the no-argument constructor.
        val activity = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()

        val fragments = activity.supportFragmentManager
        // After recreation the dialog must be gone, not restored.
        assertNull(fragments.findFragmentByTag("pinchOnboardingDialog"))
        // The dialog's back stack entry is the only one without a name.
        assertTrue((0 until fragments.backStackEntryCount).all { fragments.getBackStackEntryAt(it).name != null })
        // The intro must still respond to continue after recreation.
        assertTrue(activity.shows(R.string.pinch_intro_title))
        activity.click(R.id.continueButton)
        assertTrue(activity.shows(R.string.pinch_to_do_title))
    }

    @Test
    fun aRefusedLocationPermissionGrantsNothingAndOffersTheAppSettings() {
        // Only fine location is denied; the background location and activity recognition grants
        // from setUp stay.
        shadowOf(context).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = open(PinchOnboardingActivity.createIntroLaunchIntent(context))
        activity.click(R.id.continueButton)
        activity.click(R.id.continueButton)

        // Robolectric records the runtime permission request instead of showing a prompt, so the
        // test answers it with the same request code.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        // A refused location must open the dialog with the location error header, grant no consent
        // and leave the to-do screen beneath it.
        val dialog = activity.supportFragmentManager.findFragmentByTag("pinchOnboardingDialog")!!.requireView()
        assertEquals(context.getString(R.string.pinch_error_unable_to_grant_location_permission_title),
            dialog.requireViewById<TextView>(R.id.pinchOnboardingDialogHeader).text.toString())
        assertEquals(emptyList<Pinch.Consent>(), Pinch.getGrantedConsents())
        assertTrue(activity.shows(R.string.pinch_to_do_title))
    }
}

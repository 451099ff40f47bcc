/*
 * Debug helpers for the survey SDK. They report whether it is running and which consents are
 * granted, either as a string or in the log together with the privacy dashboard URL for each
 * consent. When the build enables test easter eggs, they also attach two toolbar buttons that open
 * the onboarding screens directly.
 */
package no.brirotra.planner.pinch

import android.app.Activity
import android.content.Context
import android.util.Log
import com.wellaza.pinch.sdk.Pinch
import no.brirotra.planner.BuildConfig
import no.brirotra.planner.pinch.ui.onboarding.PinchOnboardingActivity
import no.brirotra.planner.utils.view.FragmentToolbar

object PinchDebug {

  @JvmStatic
  fun getPinchStatus(): String =
    "\nRunning: ${Pinch.isStarted()}\nConsents: ${Pinch.getGrantedConsents()}\n"

  @JvmStatic
  fun logPinchStatus() {
    // Logs the same state as getPinchStatus, plus the dashboard URLs for the ANALYTICS and SURVEYS
    // consents.
    Log.i("Pinch", "\nRunning: ${Pinch.isStarted()}\nConsents: ${Pinch.getGrantedConsents()}" +
        "\nDashboard analytics: ${Pinch.getPrivacyDashboardUrl(Pinch.Consent.ANALYTICS)}" +
        "\nDashboard surveys: ${Pinch.getPrivacyDashboardUrl(Pinch.Consent.SURVEYS)}\n")
  }

  @JvmStatic
  fun showPinchStatusDialog(context: Context) {
  }

  @JvmStatic
  fun configureOnboardingAndSurveyEasterEgg(activity: Activity, toolbar: FragmentToolbar) {
    // Debug only!
    if (BuildConfig.ENABLE_TEST_EASTER_EGGS) {
      logPinchStatus()
      // The first callback opens the motion onboarding and the second opens the intro onboarding,
      // and both return true.
      toolbar.setPinchDebugButtonsCallbacks({
        activity.startActivity(PinchOnboardingActivity.createMotionLaunchIntent(activity))
        true
      }, {
        activity.startActivity(PinchOnboardingActivity.createIntroLaunchIntent(activity))
        true
      })
    }
  }

  private const val DUMMY_SURVEY_URL = "https://survey-host.example/templates/survey/index.html?id=00000000-0000-0000-0000-000000000000"
}

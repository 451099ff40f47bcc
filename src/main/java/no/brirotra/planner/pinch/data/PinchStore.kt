/*
 * Stores survey-onboarding state in a private SharedPreferences file and decides when to show the
 * intro and motion onboardings. Callers record app opens, shown onboardings, acceptance, lottery
 * enrollment and the server's enablement flag. The two should methods combine these counters and
 * timestamps with the SDK's granted consents. A change in the server flag first resets all
 * onboarding state. A stored timestamp of 0 means never shown.
 */
package no.brirotra.planner.pinch.data

import android.content.Context
import android.content.SharedPreferences
import com.wellaza.pinch.sdk.Pinch
import no.brirotra.planner.pinch.domain.PinchUseCase
import java.util.concurrent.TimeUnit

class PinchStore(
  val context: Context
) {

  companion object {
    private const val TRIGGER_FIRST_INTRO_ONBOARDING_AFTER_X_APP_OPENS = 1
    /**
     * 28 days, that is 2,419,200,000 ms after the last intro onboarding.
     */
    private val TRIGGER_SECOND_INTRO_ONBOARDING_TIME_DELAY = TimeUnit.DAYS.toMillis(28)
    /**
     * Motion onboarding becomes due once there have been 11 or more counted opens.
     */
    private const val TRIGGER_MOTION_ONBOARDING_AFTER_X_APP_OPENS = 11
    /**
     * 7 days, that is 604,800,000 ms after the last intro onboarding.
     */
    private val TRIGGER_MOTION_ONBOARDING_TIME_DELAY = TimeUnit.DAYS.toMillis(7)

    private const val HAS_ENROLLED_IN_LOTTERY = "HasEnrolledInLottery"
    private const val NUMBER_OF_APP_OPENS = "PinchOnboardingNumberOfAppOpens"
    private const val NUMBER_OF_INTRO_ONBOARDINGS_SHOWN = "PinchNumberOfOnboardingShown"
    private const val INTRO_ONBOARDING_WAS_LAST_SHOWN = "PinchOnboardingWasLastShown"
    private const val MOTION_ONBOARDING_WAS_LAST_SHOWN = "PinchMotionOnboardingWasLastShown"
    private const val SERVER_HAS_PINCH_ENABLED = "ServerHasPinchEnabled"
    private const val PINCH_ONBOARDING_FILE = "PinchOnboardingFile"
    private const val USER_HAS_ACCEPTED_PINCH = "UserHasAcceptedPinch"
  }

  private val sharedPrefs: SharedPreferences = context.getSharedPreferences(
    PINCH_ONBOARDING_FILE,
    Context.MODE_PRIVATE
  )

  fun hasEnrolledInLottery(): Boolean =
    sharedPrefs.getBoolean(HAS_ENROLLED_IN_LOTTERY, false)

  private val numberOfIntroOnboardingsShown: Long
    get() = sharedPrefs.getLong(NUMBER_OF_INTRO_ONBOARDINGS_SHOWN, 0)

  private val onboardingForMotionShownTime: Long
    get() = sharedPrefs.getLong(MOTION_ONBOARDING_WAS_LAST_SHOWN, 0)

  fun serverHasPinchEnabled(): Boolean =
    sharedPrefs.getBoolean(SERVER_HAS_PINCH_ENABLED, false)

  /**
   * True when the ANALYTICS consent is missing or the analytics use case lacks its requirements,
   * so a user who consented but lacks a requirement still qualifies.
   */
  private fun hasNotEnabledAnalyticsBefore(): Boolean {
    val grantedConsents = Pinch.getGrantedConsents()
    return !grantedConsents.contains(Pinch.Consent.ANALYTICS) || !PinchUseCase.Analytics.hasAllRequirements(
      context
    )
  }

  private fun hasNotShownOnboardingForMotionBefore(): Boolean =
    onboardingForMotionShownTime == 0L

  private fun hasOpenedAppXTimes(): Boolean {
    return sharedPrefs.getLong(NUMBER_OF_APP_OPENS, 0) >= TRIGGER_MOTION_ONBOARDING_AFTER_X_APP_OPENS
  }

  private fun hasShownIntroOnboardingBefore(): Boolean =
    numberOfIntroOnboardingsShown > 0

  private fun hasShownIntroOnboardingOnceBefore(): Boolean =
    numberOfIntroOnboardingsShown == 1L

  /**
   * Maps the stored 0 to null, so callers treat it as never shown and return false instead of
   * measuring from the epoch.
   */
  private fun introOnboardingLastShownTime(): Long? {
    val lastShowTimeMilliseconds = sharedPrefs.getLong(INTRO_ONBOARDING_WAS_LAST_SHOWN, 0)
    return if (lastShowTimeMilliseconds == 0L) null else lastShowTimeMilliseconds
  }

  /**
   * For example, an intro shown at time T makes motion onboarding due only strictly after T +
   * 604,800,000 ms.
   */
  private fun isLongEnoughTimeSinceIntroOnboarding(): Boolean {
    val introOnboardingLastShownTime = introOnboardingLastShownTime() ?: return false
    val millisecondsToIdentifyMotionOnboarding =
        introOnboardingLastShownTime + TRIGGER_MOTION_ONBOARDING_TIME_DELAY
    return System.currentTimeMillis() > millisecondsToIdentifyMotionOnboarding
  }

  /**
   * With a threshold of 1, the first onboarding is due after the first counted open, as long as no
   * intro onboarding was ever recorded.
   */
  private fun isTimeToStartFirstOnboarding(): Boolean =
    if (hasShownIntroOnboardingBefore()) {
      // We don't want to show the first onboarding again, it is reserved for
      // users that have never before seen onboarding.
      false
    } else {
      sharedPrefs.getLong(NUMBER_OF_APP_OPENS, 0) >= TRIGGER_FIRST_INTRO_ONBOARDING_AFTER_X_APP_OPENS
    }

  private fun isTimeToStartMotionOnboarding(): Boolean =
    hasOpenedAppXTimes() || isLongEnoughTimeSinceIntroOnboarding()

  /**
   * For example, an intro shown once at T returns true at T + 28 days + 1 ms; after a second
   * recorded showing, the count is 2 and this returns false.
   */
  private fun isTimeToStartSecondIntroOnboarding(): Boolean {
    val introOnboardingLastShownTime = introOnboardingLastShownTime() ?: return false
    val millisecondsToIdentifySecondOnboarding =
        introOnboardingLastShownTime + TRIGGER_SECOND_INTRO_ONBOARDING_TIME_DELAY
    val isTimeForSecondIntroOnboarding =
        System.currentTimeMillis() > millisecondsToIdentifySecondOnboarding
    // Second onboarding is only for those who have seen the intro onboarding exactly once.
    return hasShownIntroOnboardingOnceBefore() && isTimeForSecondIntroOnboarding
  }

  /**
   * Clears every stored key except SERVER_HAS_PINCH_ENABLED, which saveServerHasPinchEnabled
   * writes right after calling this.
   */
  private fun resetPinchOnboardingLogic() {
    sharedPrefs.edit().let {
      it.putLong(NUMBER_OF_APP_OPENS, 0)
      // Reset everything for introductory onboarding
      it.putLong(NUMBER_OF_INTRO_ONBOARDINGS_SHOWN, 0)
      it.putLong(INTRO_ONBOARDING_WAS_LAST_SHOWN, 0)
      // Reset everything for motion onboarding
      it.putLong(MOTION_ONBOARDING_WAS_LAST_SHOWN, 0)

      it.putBoolean(USER_HAS_ACCEPTED_PINCH, false)
      it.putBoolean(HAS_ENROLLED_IN_LOTTERY, false)
      it.apply()
    }
  }

  private fun userHasNotAcceptedPinchBefore(): Boolean =
    !sharedPrefs.getBoolean(USER_HAS_ACCEPTED_PINCH, false)

  fun incrementAppOpenedCounter() {
    val appOpens = sharedPrefs.getLong(NUMBER_OF_APP_OPENS, 0) + 1
    sharedPrefs.edit().putLong(NUMBER_OF_APP_OPENS, appOpens).apply()
  }

  fun saveServerHasPinchEnabled(serverHasPinchEnabled: Boolean) {
    // The stored default is false, so saving true on a fresh install also triggers a reset, while
    // saving false does not.
    if (serverHasPinchEnabled != this.serverHasPinchEnabled()) {
      resetPinchOnboardingLogic()
    }

    sharedPrefs.edit().let {
      it.putBoolean(SERVER_HAS_PINCH_ENABLED, serverHasPinchEnabled)
      it.apply()
    }
  }

  fun setHasEnrolledInLottery() {
    sharedPrefs.edit().let {
      it.putBoolean(HAS_ENROLLED_IN_LOTTERY, true)
      it.apply()
    }
  }

  /**
   * Each call raises the count and stamps the time, which also restarts the 7-day and 28-day
   * windows measured from the last intro.
   */
  fun setHasShownOnboarding() {
    val newNumberOfIntroOnboardingsShown = numberOfIntroOnboardingsShown + 1
    val timeOfShow = System.currentTimeMillis()

    sharedPrefs.edit().let {
      it.putLong(NUMBER_OF_INTRO_ONBOARDINGS_SHOWN, newNumberOfIntroOnboardingsShown)
      it.putLong(INTRO_ONBOARDING_WAS_LAST_SHOWN, timeOfShow)
      it.apply()
    }
  }

  /**
   * Any nonzero stamp blocks motion onboarding until a server-flag change resets it.
   */
  fun setHasShownOnboardingForMotion() {
    val timeOfMotionOnboardingShown = System.currentTimeMillis()
    sharedPrefs.edit()
      .putLong(MOTION_ONBOARDING_WAS_LAST_SHOWN, timeOfMotionOnboardingShown)
      .apply()
  }

  fun setUserAcceptedPinch() {
    sharedPrefs.edit()
      .putBoolean(USER_HAS_ACCEPTED_PINCH, true)
      .apply()
  }

  /**
   * A user who accepted is never offered intro onboarding again unless a reset clears the
   * acceptance.
   */
  fun shouldStartIntroOnboarding() =
    userHasNotAcceptedPinchBefore() &&
        (isTimeToStartFirstOnboarding() || isTimeToStartSecondIntroOnboarding())

  /**
   * All three conditions must hold: motion onboarding was never shown, analytics is not fully
   * enabled, and either the open count or the time since the last intro has been reached.
   */
  fun shouldStartMotionOnboarding() =
    hasNotShownOnboardingForMotionBefore() && hasNotEnabledAnalyticsBefore() && isTimeToStartMotionOnboarding()
}

/*
 * Keeps Kettle onboarding state in a private SharedPreferences file. The stored values are an
 * app-open counter, whether onboarding and the missing-permissions prompt were shown, whether the
 * user accepted, and whether the server enables the feature. The should methods read these values
 * to decide when prompts appear, and the set and increment methods record what happened. A change
 * in the server flag wipes this progress so the flow starts over. Writes use apply, which persists
 * them in the background.
 */
package no.brirotra.planner.kettle.data

import android.content.Context

/**
 * Helper class used to store Kettle onboarding steps.
 */
class KettleStore(val context: Context) {

    private val sharedPrefs = context.getSharedPreferences(PINCH_ONBOARDING_FILE, Context.MODE_PRIVATE)

    // Counter functions
    fun incrementAppOpenedCounter() {
        val counter = sharedPrefs.getInt(NUMBER_OF_APP_OPENS, 0)
        sharedPrefs.edit().putInt(NUMBER_OF_APP_OPENS, counter + 1).apply()
    }

    // Store whether server has activated Pinch functionality
    fun saveServerHasPinchEnabled(enabled: Boolean) {
        // The incoming value is compared with the stored one before it is overwritten. For
        // example, a stored false and an incoming true clears counters and acceptance, while
        // receiving the same value again leaves progress untouched.
        if (enabled != serverHasPinchEnabled()) {
            resetPinchOnboardingLogic()
        }
        val editor = sharedPrefs.edit()
        editor.putBoolean(SERVER_HAS_PINCH_ENABLED, enabled)
        editor.apply()
    }

    fun serverHasPinchEnabled() = sharedPrefs.getBoolean(SERVER_HAS_PINCH_ENABLED, false)

    // Functions to ask for missing permissions ---------------------------------------------
    fun shouldShowMissingPermissions(): Boolean {
        // A user who has not accepted never sees the missing-permissions prompt.
        if (!sharedPrefs.getBoolean(USER_HAS_ACCEPTED_PINCH, false)) return false
        val nrOfAppOpens = sharedPrefs.getInt(NUMBER_OF_APP_OPENS, 0)

        // The first prompt is due at 20 opens and the second at 150, each capped by the shown
        // count. For example, 25 opens with 0 shown gives true, 25 with 1 shown gives false, 150
        // with 1 shown gives true, and 2 shown gives false at any count.
        return (nrOfAppOpens >= TRIGGER_MISSING_PERMISSIONS_FIRST_AFTER_X_APP_OPENS &&
            sharedPrefs.getInt(NUMBER_OF_KETTLE_MISSING_PERMISSIONS_SHOWN, 0) < 1) ||
            (nrOfAppOpens >= TRIGGER_MISSING_PERMISSIONS_SECOND_AFTER_X_APP_OPENS &&
            sharedPrefs.getInt(NUMBER_OF_KETTLE_MISSING_PERMISSIONS_SHOWN, 0) < 2)
    }

    fun incrementKettleMissingPermissionsShown() {
        val currentCount = sharedPrefs.getInt(NUMBER_OF_KETTLE_MISSING_PERMISSIONS_SHOWN, 0)
        sharedPrefs.edit().putInt(NUMBER_OF_KETTLE_MISSING_PERMISSIONS_SHOWN, currentCount + 1).apply()
    }

    // onboarding first Kettle screen -----------------------------------------------------
    fun shouldShowOnboarding(): Boolean {
        // For example, the fifth recorded open makes this true, and it stays true until
        // setOnboardingShown is called.
        return sharedPrefs.getInt(NUMBER_OF_APP_OPENS, 0) >= TRIGGER_ONBOARDING_AFTER_X_APP_OPENS &&
            !sharedPrefs.getBoolean(KETTLE_ONBOARDING_SHOWN, false)
    }

    fun setOnboardingShown() {
        val editor = sharedPrefs.edit()
        // Resetting the counter here means the 20- and 150-open thresholds for the
        // missing-permissions prompt count from the moment onboarding was shown.
        editor.putInt(NUMBER_OF_APP_OPENS, 0)
        editor.putBoolean(KETTLE_ONBOARDING_SHOWN, true)
        editor.apply()
    }

    // Enrolment steps ---------------------------------------------------------------------
    fun setUserDisabledPinch() {
        sharedPrefs.edit().putBoolean(USER_HAS_ACCEPTED_PINCH, false).apply()
    }

    fun setUserAcceptedPinch() {
        sharedPrefs.edit().putBoolean(USER_HAS_ACCEPTED_PINCH, true).apply()
    }

    // Internal functions ------------------------------------------------------------------
    /**
     * Called when server changes enabled status for Pinch
     */
    private fun resetPinchOnboardingLogic() {
        // All fields are written through one editor, so they are applied together as a single
        // change.
        val editor = sharedPrefs.edit()
        editor.putInt(NUMBER_OF_APP_OPENS, 0)
        editor.putInt(NUMBER_OF_KETTLE_MISSING_PERMISSIONS_SHOWN, 0)
        editor.putBoolean(KETTLE_ONBOARDING_SHOWN, false)
        editor.putBoolean(USER_HAS_ACCEPTED_PINCH, false)
        editor.putBoolean(HAS_ENROLLED_IN_LOTTERY, false)
        editor.apply()
    }

    companion object {
        // SDK / Onboarding constants
        private const val TRIGGER_ONBOARDING_AFTER_X_APP_OPENS = 5
        private const val TRIGGER_MISSING_PERMISSIONS_FIRST_AFTER_X_APP_OPENS = 20
        private const val TRIGGER_MISSING_PERMISSIONS_SECOND_AFTER_X_APP_OPENS = 150

        // Shared Pref keys
        private const val PINCH_ONBOARDING_FILE = "PinchOnboardingFile"
        private const val NUMBER_OF_APP_OPENS = "KettleNumberOfAppOpens"
        private const val KETTLE_ONBOARDING_SHOWN = "KettleOnboardingShown"
        private const val NUMBER_OF_KETTLE_MISSING_PERMISSIONS_SHOWN = "TimesKettleMissingPermissionsShown"
        private const val USER_HAS_ACCEPTED_PINCH = "UserHasAcceptedPinch"
        private const val HAS_ENROLLED_IN_LOTTERY = "HasEnrolledInLottery"
        private const val SERVER_HAS_PINCH_ENABLED = "ServerHasPinchEnabled"
    }
}

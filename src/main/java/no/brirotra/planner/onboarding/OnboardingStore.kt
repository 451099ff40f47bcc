/*
 * Keeps onboarding and new-app announcement state in a private SharedPreferences file and combines
 * it with flags read from ClientConfigStore. Onboarding counts as shown only when the stored
 * version equals the current version constant, so raising that constant makes onboarding due again
 * until onShowOnboarding records the new value. The announcement shows while client config enables
 * phase 1 and the stored count is below the limit, and each onShowNewAppAnnouncement call adds one
 * to that count.
 */
package no.brirotra.planner.onboarding

import android.content.Context
import android.content.SharedPreferences
import no.brirotra.planner.clientconfig.ClientConfigStore

/**
 * Stores state about which onboarding screens we have shown
 */
class OnboardingStore(val context: Context) {

    private val sharedPrefs = context.getSharedPreferences(
        FILE, Context.MODE_PRIVATE
    )

    private val clientConfigStore = ClientConfigStore(context)

    fun hasShownLatestOnboarding(): Boolean {
        // A missing key reads as 0, which never equals version 1, so a fresh install has not seen
        // onboarding.
        val keyValue = sharedPrefs.getInt(ONBOARDING_VERSION_SHOWN,0)
        return keyValue == CURRENT_ONBOARDING_VERSION_TO_SHOW
    }

    fun onShowNewAppAnnouncement() {
        val currentCount = sharedPrefs.getInt(SHOW_COUNT_KEY, 0)
        val editor = sharedPrefs.edit()
        editor.putInt(SHOW_COUNT_KEY, currentCount + 1)
        editor.apply()
    }

    fun onShowOnboarding() {
        val editor = sharedPrefs.edit()
        editor.putInt(ONBOARDING_VERSION_SHOWN,
            CURRENT_ONBOARDING_VERSION_TO_SHOW
        )
        editor.apply()
    }

    fun showNewAppAnnouncement(): Boolean {
        val clientConfigSaysDisable = !clientConfigStore.loadVersionWarningPhase1Enabled()
        if (clientConfigSaysDisable) return false

        val currentCount = sharedPrefs.getInt(SHOW_COUNT_KEY, 0)
        // With a limit of 3, counts 0, 1 and 2 return true, so the announcement shows at most
        // three times if each showing is recorded.
        return currentCount < MAX_SHOW_COUNT
    }

    fun showNewAppFinalMessage(): Boolean {
        return clientConfigStore.loadVersionWarningPhase2Enabled()
    }

    companion object {
        private const val FILE = "OnboardingStore"
        private const val ONBOARDING_VERSION_SHOWN = "OnboardingVersionShown"
        private const val CURRENT_ONBOARDING_VERSION_TO_SHOW = 1

        private const val SHOW_COUNT_KEY = "OnboardingShowCount"
        private const val MAX_SHOW_COUNT = 3
    }
}

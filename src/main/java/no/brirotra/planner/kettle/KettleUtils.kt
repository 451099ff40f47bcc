/*
 * Decides at app start what Kettle should do, and wraps a few KettleStore and Kettle calls for
 * other screens. onAppStart first needs device support, then the server flag in KettleStore; with
 * the flag off it stops the data modules, with it on it checks the user's consents. With analytics
 * consent it may open the missing-permissions screen, without it the onboarding screen. Each
 * screen is opened only when KettleStore allows it, and the store is updated before the activity
 * starts.
 */
package no.brirotra.planner.kettle

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleConsent
import com.brinelio.kettle.sdk.KettleModule

import no.brirotra.planner.kettle.data.KettleStore
import no.brirotra.planner.kettle.domain.KettleState
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementHelper
import no.brirotra.planner.kettle.ui.onboarding.KettleActivity

object KettleUtils {
    private const val TAG = "KettleUtils"

    @JvmStatic
    fun onAppStart(context: Context) {
        // On unsupported devices nothing happens, not even stopAll.
        if (KettleRequirementHelper.deviceSupportsPinch(context)) {
            val store = KettleStore(context)
            if (store.serverHasPinchEnabled()) {
                val userConsents = Kettle.getConsents()

                if (userConsents.contains(KettleConsent.ANALYTICS)) {
                    // Asks only when some analytics requirement is missing and the store still
                    // allows the reminder; the shown count is raised before starting so the next
                    // app start sees it.
                    if (!KettleState.hasAllAnalyticsRequirementsEnabled(context) &&
                        store.shouldShowMissingPermissions()
                    ) {
                        val intent = KettleActivity.createKettleMissingPermissionsIntent(context)
                        store.incrementKettleMissingPermissionsShown()
                        context.startActivity(intent)
                    }
                } else {
                    // The onboarding-shown flag is written before the activity starts, so it
                    // counts as shown even if that start fails.
                    if (store.shouldShowOnboarding()) {
                        val intent = KettleActivity.createKettleOnboardingIntent(context)
                        store.setOnboardingShown()
                        context.startActivity(intent)
                    }
                }
            } else {
                // Server switch off: location, bluetooth and activity are stopped whatever the
                // user consented to.
                stopAll()
            }
        }
    }

    @JvmStatic
    fun pinchIsEnabledOnServer(context: Context): Boolean {
        return KettleStore(context).serverHasPinchEnabled()
    }

    private fun stopAll() {
        Log.i(TAG, "Stopping Kettle")
        Kettle.stop(arrayOf(
            KettleModule.LOCATION,
            KettleModule.BLUETOOTH,
            KettleModule.ACTIVITY))
        KettleDebug.logKettleStatus()
    }

    /**
     * Reports whether the SDK is running, not the choice stored by the two setters below.
     */
    fun isEnabled(): Boolean {
        return Kettle.isRunning()
    }

    fun setUserDisabledKettle(context: Context) {
        KettleStore(context).setUserDisabledPinch()
    }

    fun setUserEnabledKettle(context: Context) {
        KettleStore(context).setUserAcceptedPinch()
    }

    fun showPinchPrivacyDashboard(context: Context) {
        val url = Kettle.getDashboardURL()
        // Empty while no configuration has been fetched; no app opens that, so nothing is started.
        if (url.isEmpty()) return
        // Opened with ACTION_VIEW, so whichever app handles the URL shows the dashboard.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }
}

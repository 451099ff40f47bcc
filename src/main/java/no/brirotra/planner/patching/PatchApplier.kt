package no.brirotra.planner.patching

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleConsent
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementHelper
import no.brirotra.planner.rating.data.RatingStore

/**
 * One-time writes of patches to existing data.
 *
 * Note that if a patch fails, it will be logged to Crashlytics and the current versionCode is not stored, so the patches are tried again next time.
 *
 */
object PatchApplier {

    private const val STORAGE_FILE_NAME = "PatchApplierStore"
    private const val KEY_VERSION_CODE = "KEY_VERSION_CODE"

    private fun applyPatches(context: Context, fromVersion: Int) {
        if(fromVersion < 41) {
            applyPinchConsentPatch(context)
        }

        // Runs on every upgrade whatever fromVersion is, so the app-open count starts over after
        // each update.
        RatingStore(context).restartLimits()
    }

    /**
     * Triggers [applyPatches] if the app has been upgraded since last time the store was called.
     *
     * This has no concept of downgrading behaviour, and will not run until an upgrade.
     */
    @JvmStatic
    fun applyPatchesIfUpgraded(context: Context) {
        val sharedPrefs = context.getSharedPreferences(STORAGE_FILE_NAME, Context.MODE_PRIVATE)
        // A fresh install reads 0 but has no stored code: it only stores the current code and gets
        // no patch.
        val previousVersionCode = sharedPrefs.getInt(KEY_VERSION_CODE, 0)

        val currentVersionCode = 77
        // An equal or lower stored code skips everything, and a downgrade never overwrites the
        // stored value.
        if (previousVersionCode < currentVersionCode) {
            FirebaseCrashlytics.getInstance().log("Current version ($currentVersionCode) was different from previous version ($previousVersionCode). Trying to apply relevant patches.")

            try {
                // Patches run before the new code is stored, so if one throws, the old code stays
                // and every patch is retried on next launch. Each patch must therefore be safe to
                // run more than once.
                if (sharedPrefs.contains(KEY_VERSION_CODE)) applyPatches(context, previousVersionCode)

                sharedPrefs.edit {
                    this.putInt(KEY_VERSION_CODE, currentVersionCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    // region Patch implementations

    /**
     * Sets the analytics consent for users with Pinch compatible phones.
     */
    private fun applyPinchConsentPatch(context: Context) {
        if(KettleRequirementHelper.deviceSupportsPinch(context)) {
            FirebaseCrashlytics.getInstance().log("Patching Pinch consents.")
            Kettle.updateConsent(arrayOf(KettleConsent.ANALYTICS))
        }
    }

    // endregion
}

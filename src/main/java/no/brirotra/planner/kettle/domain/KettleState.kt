/*
 * Captures a snapshot of consent, module and notification-permission status by combining the
 * Kettle SDK with per-module requirement checks. getCurrentState reads the analytics and surveys
 * consents from the SDK and runs one private check per module. Each check builds a new aggregator
 * and tests its requirements against the given context. Only if all of them pass does it ask the
 * SDK whether that module is enabled. Notification permission depends on its requirements alone.
 * Nothing is stored between calls, so each call reflects the device and SDK at that moment.
 */
package no.brirotra.planner.kettle.domain

import android.content.Context
import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleConsent
import com.brinelio.kettle.sdk.KettleModule
import no.brirotra.planner.kettle.domain.requirements.ActivityRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.BluetoothRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.LocationRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.NotificationsRequirementAggregator

data class KettleState(
    val hasAnalyticsConsent: Boolean,
    val hasSurveysConsent: Boolean,
    val positionActivated: Boolean,
    val bluetoothActivated: Boolean,
    val activityActivated: Boolean,
    val hasNotificationPermission: Boolean,
) {
    companion object {
        /**
         * Calls Kettle.getConsents() twice and Kettle.getModules() up to three times, so the
         * fields come from separate reads rather than one combined snapshot.
         */
        fun getCurrentState(context: Context): KettleState {

            return KettleState(
                hasAnalyticsConsent = Kettle.getConsents().contains(KettleConsent.ANALYTICS),
                hasSurveysConsent = Kettle.getConsents().contains(KettleConsent.SURVEYS),
                positionActivated = getLocationState(context),
                bluetoothActivated = getBluetoothState(context),
                activityActivated = getActivityState(context),
                hasNotificationPermission = getNotificationState(context),
            )
        }

        // A module is active only when all its requirements are met and the SDK has it enabled.
        private fun getLocationState(context: Context): Boolean {
            val locationRequirements = LocationRequirementAggregator().getRequirements()
            // Stops at the first unmet requirement, so Kettle.getModules() is consulted only once every
            // requirement passes. With an empty list, that call alone decides the result.
            for (requirement in locationRequirements) {
                if (!requirement.hasRequirement(context)) {
                    return false;
                }
            }
            return Kettle.getModules().contains(KettleModule.LOCATION)
        }

        /**
         * Same rule as getLocationState, applied to the Bluetooth requirements and
         * KettleModule.BLUETOOTH.
         */
        private fun getBluetoothState(context: Context): Boolean {
            val bluetoothRequirements = BluetoothRequirementAggregator().getRequirements()
            for (requirement in bluetoothRequirements) {
                if (!requirement.hasRequirement(context)) {
                    return false;
                }
            }
            return Kettle.getModules().contains(KettleModule.BLUETOOTH)
        }

        private fun getActivityState(context: Context): Boolean {
            val activityRequirements = ActivityRequirementAggregator().getRequirements()
            for (requirement in activityRequirements) {
                if (!requirement.hasRequirement(context)) {
                    return false;
                }
            }
            return Kettle.getModules().contains(KettleModule.ACTIVITY)
        }

        /**
         * Because && short-circuits, missing analytics consent skips every requirement check, and
         * a failed location check skips Bluetooth and activity. Surveys consent and notification
         * permission play no part here.
         */
        fun hasAllAnalyticsRequirementsEnabled(context: Context): Boolean {
            return Kettle.getConsents().contains(KettleConsent.ANALYTICS)
            && getLocationState(context)
            && getBluetoothState(context)
            && getActivityState(context)
        }

        /**
         * No SDK module is consulted: the result is true when every notification requirement
         * passes, including when the aggregator returns none.
         */
        private fun getNotificationState(context: Context): Boolean {
            val pushRequirements = NotificationsRequirementAggregator().getRequirements()
            for (requirement in pushRequirements) {
                if (!requirement.hasRequirement(context)) {
                    return false;
                }
            }
            return true
        }
    }
}

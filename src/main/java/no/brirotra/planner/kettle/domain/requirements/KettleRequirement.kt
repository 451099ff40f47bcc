/*
 * Models each condition the Kettle SDK needs before a module can run, as a sealed hierarchy where
 * every case carries a priority and the modules it unlocks. Permission cases also carry the
 * runtime permission strings to request, while BluetoothTurnedOn is a device state with no
 * permission to ask for. Each case answers hasRequirement by delegating to
 * KettleRequirementHelper, and enableModule hands that case's modules to Kettle.initialize. There
 * are six concrete cases and six priority constants, each constant used by exactly one case, so no
 * two cases share a priority.
 */
package no.brirotra.planner.kettle.domain.requirements

import android.Manifest
import android.content.Context
import android.os.Build

import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleModule

sealed class KettleRequirement(
    val priority: Int,
    val modules: Array<KettleModule>,
) {
    companion object {
        private const val REQUIREMENT_PRIORITY_BLUETOOTH_SCAN_AND_CONNECT = 1
        private const val REQUIREMENT_PRIORITY_BLUETOOTH_ACCESS = 2
        private const val REQUIREMENT_PRIORITY_FINE_LOCATION = 3
        private const val REQUIREMENT_PRIORITY_BACKGROUND_LOCATION = 4
        private const val REQUIREMENT_PRIORITY_ACTIVITY = 5
        private const val REQUIREMENT_PRIORITY_NOTIFICATION = 6
    }

    /**
     * Reads the current system state on every call; nothing is cached, so a grant made since the
     * last call is seen at once.
     */
    abstract fun hasRequirement(context: Context): Boolean
    /**
     * Does not check hasRequirement itself; it passes this case's modules straight to
     * Kettle.initialize.
     */
    fun enableModule() {
        Kettle.initialize(modules)
    }

    /**
     * permissionStrings is null only for Notification below API 33, meaning there is no runtime
     * permission to request on that OS version.
     */
    sealed class Permission(
        priority: Int,
        modules: Array<KettleModule>,
        val permissionStrings: Array<String>?,
    ) : KettleRequirement(
        priority,
        modules,
    ) {
        class Notification : Permission(
            priority = REQUIREMENT_PRIORITY_NOTIFICATION,
            modules = emptyArray(),
            permissionStrings =
                when {
                    /**
                     * POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so
                     * older versions get null here.
                     */
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS)

                    else -> null
                },
        ) {
            // On API 33 and up only the permission grant is checked; below that, the check is
            // whether the user left notifications and every channel enabled.
            override fun hasRequirement(context: Context): Boolean =
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                        KettleRequirementHelper.hasNotificationPermission(context)

                    else -> KettleRequirementHelper.areNotificationsEnabled(context)
                }
        }

        /**
         * Both permissions must be granted. This case shares the BLUETOOTH module with
         * BluetoothTurnedOn.
         */
        class BluetoothScanAndConnect : Permission(
            priority = REQUIREMENT_PRIORITY_BLUETOOTH_SCAN_AND_CONNECT,
            modules = arrayOf(KettleModule.BLUETOOTH),
            permissionStrings = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT),
        ) {
            override fun hasRequirement(context: Context): Boolean = KettleRequirementHelper.hasBluetoothScanAndConnectPermissions(context)
        }

        class Activity : Permission(
            priority = REQUIREMENT_PRIORITY_ACTIVITY,
            modules = arrayOf(KettleModule.ACTIVITY),
            permissionStrings = arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
        ) {
            override fun hasRequirement(context: Context): Boolean = KettleRequirementHelper.hasActivityTrackingPermission(context)
        }

        class FineLocation : Permission(
            priority = REQUIREMENT_PRIORITY_FINE_LOCATION,
            modules = arrayOf(KettleModule.LOCATION),
            permissionStrings = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
        ) {
            override fun hasRequirement(context: Context): Boolean = KettleRequirementHelper.hasLocationPermission(context)
        }

        /**
         * Uses the same LOCATION module as FineLocation, so enableModule on either case
         * initializes the same module.
         */
        class BackgroundLocation : Permission(
            priority = REQUIREMENT_PRIORITY_BACKGROUND_LOCATION,
            modules = arrayOf(KettleModule.LOCATION),
            permissionStrings = arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
        ) {
            override fun hasRequirement(context: Context): Boolean = KettleRequirementHelper.hasBackgroundLocationPermission(context)
        }
    }

    /**
     * Sits outside Permission because it is satisfied by device state: a Bluetooth LE adapter that
     * is present and switched on.
     */
    class BluetoothTurnedOn : KettleRequirement(
        priority = REQUIREMENT_PRIORITY_BLUETOOTH_ACCESS,
        modules = arrayOf(KettleModule.BLUETOOTH),
    ) {
        override fun hasRequirement(context: Context): Boolean = KettleRequirementHelper.hasBluetoothAccess(context)
    }
}

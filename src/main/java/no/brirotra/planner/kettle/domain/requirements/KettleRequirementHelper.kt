/*
 * Stateless checks behind KettleRequirement: runtime permission grants through
 * checkSelfPermission, Bluetooth hardware and adapter state through BluetoothManager, and
 * notification enablement through NotificationManagerCompat. The Bluetooth checks build on each
 * other: the LE feature flag and adapter presence together make up capability, and
 * hasBluetoothAccess adds the adapter being on. None of the functions keeps state; each reads the
 * system afresh.
 */
package no.brirotra.planner.kettle.domain.requirements

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.annotation.RequiresPermission
import androidx.core.app.NotificationManagerCompat

object KettleRequirementHelper {
    /**
     * Requires API 26 (O) or later; the && short-circuits, so older devices skip the Bluetooth
     * lookups entirely.
     */
    @JvmStatic
    fun deviceSupportsPinch(context: Context): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasBluetoothLowEnergyCapability(context)

    @JvmStatic
    @RequiresPermission(Manifest.permission.BLUETOOTH_SCAN)
    @SuppressLint("MissingPermission")
    fun bluetoothIsOn(context: Context): Boolean {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        // A null adapter means the device has no Bluetooth, which is reported as off.
        return bluetoothManager.adapter?.isEnabled ?: false
    }

    private fun bluetoothLowEnergyIsSupported(context: Context): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    private fun hasBluetoothAdapter(context: Context): Boolean {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        return bluetoothManager.adapter != null
    }

    /**
     * Both must hold: the LE feature declared by the system and an actual adapter present.
     */
    private fun hasBluetoothLowEnergyCapability(context: Context): Boolean = bluetoothLowEnergyIsSupported(context) && hasBluetoothAdapter(context)

    /**
     * Returns false when notifications are off for the whole app.
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        val isEnabledCheck = NotificationManagerCompat.from(context).areNotificationsEnabled()
        return if (!isEnabledCheck) {
            false
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, a single channel with importance NONE is enough to fail. For
            // example, with three channels and one muted, the result is false.
            !NotificationManagerCompat
                .from(context)
                .notificationChannels
                .any { it.importance == NotificationManager.IMPORTANCE_NONE }
        } else {
            // Before API 26 there are no channels, so the app-level flag alone decides.
            true
        }
    }

    fun hasActivityTrackingPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) ==
            PackageManager.PERMISSION_GRANTED

    fun hasBackgroundLocationPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Capability is checked first, so bluetoothIsOn is never reached on devices without LE support
     * or an adapter.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_SCAN)
    fun hasBluetoothAccess(context: Context): Boolean = hasBluetoothLowEnergyCapability(context) && bluetoothIsOn(context)

    /**
     * Both grants are needed; if either is denied, the result is false.
     */
    fun hasBluetoothScanAndConnectPermissions(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) ==
            PackageManager.PERMISSION_GRANTED &&
            context.checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) ==
            PackageManager.PERMISSION_GRANTED

    fun hasLocationPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    fun hasNotificationPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
}

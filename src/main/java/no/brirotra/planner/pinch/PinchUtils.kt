package no.brirotra.planner.pinch

import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.wellaza.pinch.sdk.Pinch
import no.brirotra.planner.kettle.KettleUtils
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementHelper
import no.brirotra.planner.utils.openAppSettings

/**
 * Device checks and actions of the older data-collection screens. Both generations share the
 * device rules and the server flag, so these are the kettle helpers' answers.
 */
object PinchUtils {

    @JvmStatic
    fun deviceSupportsPinch(context: Context): Boolean = KettleRequirementHelper.deviceSupportsPinch(context)

    @JvmStatic
    fun pinchIsEnabledOnServer(context: Context): Boolean = KettleUtils.pinchIsEnabledOnServer(context)

    /** The BLE system feature and a Bluetooth adapter. */
    fun hasBluetoothLowEnergyCapability(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE) &&
            (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter != null

    fun bluetoothIsOn(context: Context): Boolean = KettleRequirementHelper.bluetoothIsOn(context)

    fun openAppSettings(context: Context) = context.openAppSettings()

    fun showPinchPrivacyDashboard(context: Context) {
        val url = Pinch.getPrivacyDashboardUrl(Pinch.Consent.ANALYTICS)
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

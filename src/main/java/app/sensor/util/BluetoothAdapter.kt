/*
 * Returns the device Bluetooth adapter only when the radio is enabled and fully on. Any exception
 * on the way is logged and turned into null.
 */
package app.sensor.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import com.brinelio.kettle.common.logging.Logger

internal fun Context.getEnabledBluetoothAdapter(): BluetoothAdapter? {
    return try {
        getSystemService(Context.BLUETOOTH_SERVICE)
            .let { it as BluetoothManager }
            .adapter
            .takeIf { it.isBluetoothOn() }
    } catch (e: Exception) {
        Logger.log("ctx", "Exception thrown while accessing bluetooth: ${e.message}")
        null
    }
}

internal fun BluetoothAdapter.isBluetoothOn(): Boolean {
    // Both the enabled flag and STATE_ON must hold, so an adapter that is still turning on counts
    // as off.
    return isEnabled && state == BluetoothAdapter.STATE_ON
}

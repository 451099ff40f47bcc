/*
 * Stores two functions that change a ScanSettings.Builder; buildSettings applies both to a fresh
 * builder to produce platform scan settings for the chosen power and callback mode.
 */
package com.brinelio.kettle.core.bluetooth.scanner

import android.bluetooth.le.ScanSettings

data class BluetoothScanSettings(
    val powerModeFunc: (ScanSettings.Builder, ScanPowerMode) -> ScanSettings.Builder,
    val callbackModeFunc: (ScanSettings.Builder, ScanCallbackMode) -> ScanSettings.Builder,
) {
    enum class ScanPowerMode {
        LOW_POWER,
        LOW_LATENCY,
        BALANCED
    }

    enum class ScanCallbackMode {
        FIRST_MATCH,
        ALL_MATCH
    }

    fun buildSettings(powerMode: ScanPowerMode, callbackMode: ScanCallbackMode): ScanSettings {
        val builder = ScanSettings.Builder()

        // The returned builders are discarded because each function changes this builder in place.
        powerModeFunc(builder, powerMode)
        callbackModeFunc(builder, callbackMode)

        return builder.build()
    }
}

/*
 * Builds a BluetoothScanSettings whose two strategy functions are chosen from the API level, the
 * manufacturer string and a flag. Power-mode strategies set the scan mode and report delay;
 * callback-mode strategies either set first-match reporting or leave the builder as it is. Each
 * strategy is a stateless singleton object, so every factory instance shares them.
 */
package com.brinelio.kettle.core.bluetooth.scanner

import android.bluetooth.le.ScanSettings
import android.bluetooth.le.ScanSettings.CALLBACK_TYPE_FIRST_MATCH
import android.bluetooth.le.ScanSettings.SCAN_MODE_BALANCED
import android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_LATENCY
import android.bluetooth.le.ScanSettings.SCAN_MODE_LOW_POWER
import android.os.Build
import com.brinelio.kettle.core.bluetooth.scanner.BluetoothScanSettings.ScanCallbackMode
import com.brinelio.kettle.core.bluetooth.scanner.BluetoothScanSettings.ScanPowerMode

class ScanSettingsFactory(
    private val sdkInt: Int,
    private val manufacturerId: String,
    private val manufacturerPowerModeEnabled: Boolean
) {
    private fun standardPowerModeFunc(): (ScanSettings.Builder, ScanPowerMode) -> ScanSettings.Builder =
        StandardPowerModeFunc

    /**
     * Every power mode sets a report delay of 0, so results are delivered as they are found rather
     * than batched.
     */
    private object StandardPowerModeFunc :
        (ScanSettings.Builder, ScanPowerMode) -> ScanSettings.Builder {
        override fun invoke(
            builder: ScanSettings.Builder,
            scanPowerMode: ScanPowerMode
        ): ScanSettings.Builder =
            when (scanPowerMode) {
                ScanPowerMode.LOW_POWER -> {
                    builder
                        .setReportDelay(0L)
                        .setScanMode(SCAN_MODE_LOW_POWER)
                }

                ScanPowerMode.LOW_LATENCY -> {
                    builder
                        .setReportDelay(0L)
                        .setScanMode(SCAN_MODE_LOW_LATENCY)
                }

                ScanPowerMode.BALANCED -> {
                    builder
                        .setReportDelay(0L)
                        .setScanMode(SCAN_MODE_BALANCED)
                }
            }
    }

    /**
     * Case-insensitive substring match: "Samsung" and "SAMSUNG" both return true.
     */
    private fun isSamsung(manufacturerId: String): Boolean =
        manufacturerId.contains("samsung", true)

    private fun samsungPowerModeFunc(): (ScanSettings.Builder, ScanPowerMode) -> ScanSettings.Builder =
        SamsungPowerModeFunc

    /**
     * Matches the standard strategy except for BALANCED, which sets a report delay of 1 instead of
     * 0.
     */
    private object SamsungPowerModeFunc :
        (ScanSettings.Builder, ScanPowerMode) -> ScanSettings.Builder {
        override fun invoke(
            builder: ScanSettings.Builder,
            scanPowerMode: ScanPowerMode
        ): ScanSettings.Builder =
            when (scanPowerMode) {
                ScanPowerMode.LOW_POWER -> {
                    builder
                        .setReportDelay(0L)
                        .setScanMode(SCAN_MODE_LOW_POWER)
                }

                ScanPowerMode.LOW_LATENCY -> {
                    builder
                        .setReportDelay(0L)
                        .setScanMode(SCAN_MODE_LOW_LATENCY)
                }

                ScanPowerMode.BALANCED -> {
                    builder
                        .setReportDelay(1L)
                        .setScanMode(SCAN_MODE_BALANCED)
                }
            }
    }

    /**
     * Only reached when manufacturerPowerModeEnabled is true; any other manufacturer falls back to
     * the standard strategy.
     */
    private fun selectPowerModeFunc(): (ScanSettings.Builder, ScanPowerMode) -> ScanSettings.Builder =
        when {
            isSamsung(manufacturerId) ->
                samsungPowerModeFunc()

            else ->
                standardPowerModeFunc()
        }

    private fun noOpCallbackModeFunc(): (ScanSettings.Builder, ScanCallbackMode) -> ScanSettings.Builder =
        NoOpCallbackModeFunc

    /**
     * Used below API 23; it ignores the requested mode and returns the builder unchanged.
     */
    private object NoOpCallbackModeFunc :
        (ScanSettings.Builder, ScanCallbackMode) -> ScanSettings.Builder {
        override fun invoke(
            builder: ScanSettings.Builder,
            scanCallbackMode: ScanCallbackMode
        ): ScanSettings.Builder =
            builder
    }

    private object FirstMatchCallbackModeFunc :
        (ScanSettings.Builder, ScanCallbackMode) -> ScanSettings.Builder {
        override fun invoke(
            builder: ScanSettings.Builder,
            scanCallbackMode: ScanCallbackMode
        ): ScanSettings.Builder =
            when (scanCallbackMode) {
                ScanCallbackMode.FIRST_MATCH -> {
                    builder
                        .setCallbackType(CALLBACK_TYPE_FIRST_MATCH)
                }

                // ALL_MATCH sets nothing, leaving whatever callback type the builder already has.
                ScanCallbackMode.ALL_MATCH -> {
                    builder
                }
            }
    }

    /**
     * The when has only an else branch, so this always returns FirstMatchCallbackModeFunc.
     */
    private fun selectCallbackModeFunc(): (ScanSettings.Builder, ScanCallbackMode) -> ScanSettings.Builder =
        when {
            else ->
                FirstMatchCallbackModeFunc
        }

    /**
     * Example: sdkInt 31, manufacturerId "Samsung" and the flag true give the Samsung power
     * strategy and the first-match callback strategy; with the flag false the standard power
     * strategy is used whatever the manufacturer.
     */
    fun createSettings(   ): BluetoothScanSettings {

        val powerModeFunc =
            when {
                manufacturerPowerModeEnabled ->
                    selectPowerModeFunc()

                else ->
                    standardPowerModeFunc()
            }

        // Callback types are only applied on API 23 and above
        val callbackModeFunc =
            when {
                // Build.VERSION_CODES.M is 23, so sdkInt 22 gets the no-op strategy and 23 gets
                // first-match handling.
                sdkInt >= Build.VERSION_CODES.M ->
                    selectCallbackModeFunc()

                else ->
                    noOpCallbackModeFunc()
            }

        return BluetoothScanSettings(powerModeFunc, callbackModeFunc)
    }

}

/*
 * Runs Bluetooth beacon scanning: it starts and stops the scanner, restarts the scan cycle when
 * the background mode changes, and handles each scan result on its own IO coroutine. A result
 * accepted by tlmFilter is sent to the MMI processor when that feature is enabled, restarts
 * ElapsedTimer and may restart the scanner. Unless it is a duplicate, it is then parsed by
 * tlmParser and saved through DatabaseManager. Any other result, on API 26 and later, goes through
 * beaconFilter and beaconParser and ends up in EddystoneTelemetryCache. The scanRequested flag,
 * shared between startScan, stopScan and the background callback, decides whether a mode change
 * restarts the cycle.
 */
package com.brinelio.kettle.core.manager

import com.brinelio.kettle.common.SingletonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.brinelio.kettle.core.bluetooth.scan.BluetoothScanResult
import com.brinelio.kettle.core.bluetooth.beacon.BeaconPacket
import com.brinelio.kettle.core.bluetooth.parser.BeaconParser
import com.brinelio.kettle.core.bluetooth.parser.TlmParser
import com.brinelio.kettle.core.bluetooth.filter.BeaconFilter
import com.brinelio.kettle.core.bluetooth.filter.TlmFilter
import com.brinelio.kettle.core.bluetooth.scanner.BeaconScanner
import com.brinelio.kettle.core.bluetooth.scanner.BeaconScannerBuilder
import com.brinelio.kettle.common.logging.Logger
import android.content.Context
import android.os.Build
import com.brinelio.kettle.core.model.ConsentType
import com.brinelio.kettle.core.observer.BackgroundModeObserver
import com.brinelio.kettle.core.observer.DetectedPacketFilter
import com.brinelio.kettle.core.observer.ElapsedTimer
import com.brinelio.kettle.core.observer.EddystoneTelemetryCache
import com.brinelio.kettle.core.observer.MmiScanProcessor

class BluetoothScanManager private constructor(private val context: Context) {
    companion object : SingletonHolder<BluetoothScanManager, Context>({ BluetoothScanManager(it) })

    /**
     * Built on first use, whether that comes from startScan, stopScan, startScanCycle or
     * processScanResult.
     */
    internal val scanner: BeaconScanner by lazy { BeaconScannerBuilder().build() }
    private val tlmParser: TlmParser by lazy { TlmParser() }
    private val tlmFilter: TlmFilter by lazy { TlmFilter() }
    private val beaconFilter: BeaconFilter by lazy { BeaconFilter() }
    private val beaconParser: BeaconParser by lazy { BeaconParser() }
    private val detectedPacketFilter: DetectedPacketFilter by lazy { DetectedPacketFilter() }
    private val mmiScanProcessor: MmiScanProcessor by lazy { MmiScanProcessor() }
    /**
     * Makes sure startScan registers the background mode callback only once, even across repeated
     * start and stop calls.
     */
    private var backgroundCallbackAdded = false
    /**
     * Marked volatile because the background callback reads it and may run on a different thread
     * from startScan and stopScan.
     */
    @Volatile private var scanRequested = false

    private fun persistBeacon(beacon: BeaconPacket) {
        DatabaseManager.getInstance().saveBeacon(beacon)
    }

    /**
     * Each call launches a new coroutine in a new scope, so it returns at once. Results can be
     * processed at the same time and in no guaranteed order.
     */
    fun processScanResult(bluetoothScanResult: BluetoothScanResult) {
        CoroutineScope(Dispatchers.IO).launch {
            if (tlmFilter.accepts(bluetoothScanResult)) {
                // Let the MMI scan processor know if it is enabled
                if (ConfigManager.getInstance().configuration.mmi.enabled) {
                    mmiScanProcessor.onBluetoothScanResult(bluetoothScanResult)
                }

                // Restart the elapsed timer
                ElapsedTimer.getInstance().restart()

                // Packets repeated within a single scan make a scan restart unnecessary
                if (!scanner.isRunning() && !detectedPacketFilter.isNewPacket(bluetoothScanResult)) {
                    Logger.info("BSM", "Non-distinct packets detected in a single scan. Restarting scans unnecessary")
                    scanner.restartScan(muteWarning = true)
                }

                // This check comes after the timer restart and the scanner restart check, so a
                // duplicate still has those effects before it is dropped.
                if (detectedPacketFilter.isDuplicatePacket(bluetoothScanResult)) {
                    Logger.debug("BSM", "Ignoring duplicate packet")
                    return@launch
                }

                // Parse the packet so we can save the beacon packet
                val beacon = tlmParser.parse(bluetoothScanResult) ?: return@launch
                Logger.debug("BSM", "Discovered beacon packet for ${beacon.identifier()}")
                persistBeacon(beacon)

                // Returning here means a result accepted by tlmFilter is never passed to
                // beaconFilter.
                return@launch
            }

            // This could be a TLM packet
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This branch runs only on Android 8.0 (API 26) and later; on older versions,
                // results rejected by tlmFilter are ignored.
                if (beaconFilter.accepts(bluetoothScanResult)) {
                    // Ignore it if telemetry for it has already been seen
                    if (EddystoneTelemetryCache.getInstance().hasTelemetry(bluetoothScanResult)) {
                        // Checking the cache first skips parsing once telemetry for this result
                        // has been stored.
                        return@launch
                    }

                    // When the parser returns null, the result is dropped without a log entry.
                    val tlm = beaconParser.parse(bluetoothScanResult) ?: return@launch
                    Logger.debug("BSM", "Discovered TLM packet for ${tlm.identifier()}")

                    // Cache the telemetry packet
                    EddystoneTelemetryCache.getInstance().putTelemetry(tlm)
                }
            }
        }
    }

    /**
     * Does nothing without Bluetooth consent. Unlike startScan, it neither sets scanRequested nor
     * calls scanner.start; it only reschedules the cycle with the priority periods.
     */
    fun startPriorityScan() {
        // Start a scan only if there is consent to perform a scan
        if (ConsentType.BLUETOOTH.isEnabled) {
            ElapsedTimer.getInstance().restart()
            startScanCycle(
                scanPeriodMillis = ConfigManager.getInstance().configuration.beacon.priorityScanPeriodMillis,
                betweenPeriodMillis = ConfigManager.getInstance().configuration.beacon.priorityScanBetweenPeriodMillis
            )
        }
    }

    /**
     * After this call, the filter treats packets it has already seen as new again, both for
     * duplicate checks and for the restart check.
     */
    fun clearSeenPackets() = detectedPacketFilter.clearSeenPackets()

    /**
     * The order matters: the callback is registered first, then the schedule is set, and only then
     * does scanner.start begin delivering results. Each later background mode change restarts the
     * cycle with the normal periods, not the priority ones, for as long as scanRequested is true.
     */
    fun startScan() {
        // Restart the scan cycle from the background mode callback
        scanRequested = true
        if (!backgroundCallbackAdded) {
            backgroundCallbackAdded = true
            // The callback ignores its argument; startScanCycle reads the background state again
            // itself.
            BackgroundModeObserver.getInstance().addCallback { _ ->
                if (scanRequested) {
                    startScanCycle(
                        scanPeriodMillis = ConfigManager.getInstance().configuration.beacon.scanPeriodMillis,
                        betweenPeriodMillis = ConfigManager.getInstance().configuration.beacon.scanBetweenPeriodMillis
                    )
                }
            }
        }

        // Start the scan immediately
        Logger.log("BSM", "Starting bluetooth scan")
        startScanCycle(
            scanPeriodMillis = ConfigManager.getInstance().configuration.beacon.scanPeriodMillis,
            betweenPeriodMillis = ConfigManager.getInstance().configuration.beacon.scanBetweenPeriodMillis
        )

        // Start listening for scan results now that a schedule is set
        scanner.start(context)
    }

    /**
     * The callback stays registered after this call, and clearing scanRequested is what stops it
     * from restarting scans.
     */
    fun stopScan() {
        Logger.log("BSM", "Stopping bluetooth scan")
        scanRequested = false
        scanner.stop(context)
    }

    /**
    Starts the scan cycle with the given scan and between-scan periods, taking the
    current foreground/background state into account.
     */
    fun startScanCycle(scanPeriodMillis: Long, betweenPeriodMillis: Long) {
        // The state is read once per call, so the cycle does not adapt to a mode change until the
        // callback runs startScanCycle again.
        val isInBackground = BackgroundModeObserver.getInstance().isInBackground()
        scanner.startScan(scanPeriodMillis, betweenPeriodMillis, isInBackground)
    }

}

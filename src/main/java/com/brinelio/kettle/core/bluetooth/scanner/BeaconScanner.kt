package com.brinelio.kettle.core.bluetooth.scanner

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.manager.BluetoothScanManager
import java.util.function.Supplier

/**
 * The scan cycle: the platform scan runs for a scan period, then pauses for the period between
 * scans, over and over until it is stopped.
 */
class BeaconScanner(private val scanner: com.brinelio.kettle.core.bluetooth.beacon.BeaconScanner) {
    private val handler = Handler(Looper.getMainLooper())
    private var context: Context? = null
    private var scanPeriodMillis = 5000L
    private var betweenPeriodMillis = 60000L

    @Volatile
    private var cycling = false

    /** True while a scan period is under way. */
    fun isRunning(): Boolean = scanner.scanning

    /** Takes the periods for the next cycles and, while cycling, starts one at once. */
    fun startScan(scanPeriodMillis: Long, betweenPeriodMillis: Long, backgroundMode: Boolean) {
        this.scanPeriodMillis = scanPeriodMillis
        this.betweenPeriodMillis = betweenPeriodMillis
        scanner.configure(scanPeriodMillis, betweenPeriodMillis, backgroundMode)
        if (cycling) handler.post { if (cycling) { handler.removeCallbacksAndMessages(null); scanPeriod() } }
    }

    fun start(context: Context) {
        this.context = context
        cycling = true
        handler.post { handler.removeCallbacksAndMessages(null); scanPeriod() }
    }

    /** The SDK's scan, started as its Bluetooth manager starts it: the cycle with the configured periods. */
    fun start() = BluetoothScanManager.getInstance().startScan()

    fun stop() = BluetoothScanManager.getInstance().stopScan()

    fun stop(context: Context) {
        cycling = false
        handler.removeCallbacksAndMessages(null)
        scanner.stopScan(context)
        scanner.scanning = false
    }

    /** Stops and starts the platform scan, which then reports packets it has already seen again. */
    fun restartScan(muteWarning: Boolean) {
        if (!muteWarning) Logger.warn("BeaconScanner", "Restarting bluetooth scan")
        scanner.stopScan(context)
        scanner.startScan(context)
    }

    companion object {
        /** The scan cycle that the SDK's Bluetooth manager runs. */
        val provider = Supplier { BluetoothScanManager.getInstance().scanner }
    }

    private fun scanPeriod() {
        scanner.startScan(context)
        scanner.scanning = true
        handler.postDelayed({
            scanner.stopScan(context)
            scanner.scanning = false
            handler.postDelayed({ scanPeriod() }, betweenPeriodMillis)
        }, scanPeriodMillis)
    }
}

/** Builds the scan cycle over the PendingIntent scanner, with the settings this device needs. */
class BeaconScannerBuilder {
    fun build(): BeaconScanner = BeaconScanner(
        OreoBluetoothScanner(ScanSettingsFactory(Build.VERSION.SDK_INT, Build.MANUFACTURER, false).createSettings())
    )
}

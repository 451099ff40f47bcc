/*
 * Runs a Bluetooth LE scan whose results go as broadcasts to BeaconBroadcastReceiver through a
 * PendingIntent rather than a callback. startScan and stopScan each check the context, that
 * Bluetooth is enabled and on, and that the PendingIntent exists before touching the lazily
 * obtained BluetoothLeScanner. Scan settings come from the injected BluetoothScanSettings, and
 * exceptions are logged instead of thrown.
 */
package com.brinelio.kettle.core.bluetooth.scanner

import android.Manifest
import android.app.PendingIntent
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanFilter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.ParcelUuid
import androidx.core.content.ContextCompat
import com.brinelio.kettle.common.logging.Logger
import app.sensor.util.buildBeaconFilter
import app.sensor.util.buildEddystoneFilter
import app.sensor.util.getEnabledBluetoothAdapter
import app.sensor.util.isBluetoothOn
import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.bluetooth.beacon.BeaconScanner
import com.brinelio.kettle.core.bluetooth.broadcast.BeaconBroadcastReceiver
import com.brinelio.kettle.core.bluetooth.scanner.BluetoothScanSettings.ScanCallbackMode
import com.brinelio.kettle.core.bluetooth.scanner.BluetoothScanSettings.ScanPowerMode
import java.util.UUID

class OreoBluetoothScanner(
    private val settings: BluetoothScanSettings
) : BeaconScanner {

    override var scanning = false

    /**
     * Resolved once, on first use, from KettleApi.context rather than from the context passed to
     * startScan or stopScan.
     */
    private val scanner: BluetoothLeScanner by lazy {
        (KettleApi.context
            .getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager)
            .adapter
            .bluetoothLeScanner
    }

    /**
     * lazy caches the first result, including null: if Bluetooth is off when this is first read,
     * it stays null for this instance and both start and stop do nothing.
     */
    private val pendingIntent: PendingIntent? by lazy {
        val intent = Intent(KettleApi.context, BeaconBroadcastReceiver::class.java).apply {
            // This extra travels with every broadcast the scan produces.
            putExtra("o-scan", true)
        }
        KettleApi.context.getEnabledBluetoothAdapter()
            ?.takeIf { it.isBluetoothOn() }
            ?.let {
                // Request code 0 with the same intent gives one PendingIntent identity, which
                // stopScan must pass to stop this scan; FLAG_MUTABLE lets the system add scan
                // results to the delivered intent.
                PendingIntent.getBroadcast(
                    KettleApi.context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            }
    }

    override fun startScan(context: Context?) {
        val uuidMask = ParcelUuid.fromString("FFFFFFFF-FFFF-FFFF-FFFF-FFFFFFFFFFFF")
        try {
            val filters = listOf(
                ScanFilter.Builder().buildBeaconFilter(UUID.fromString("55FF336E-DF4B-46C5-A49D-7403A537A108")),
                ScanFilter.Builder().buildEddystoneFilter()
            )
            context?.let { ctx ->
                ctx.getEnabledBluetoothAdapter()
                    ?.takeIf { it.isBluetoothOn() }
                    ?.let {
                        pendingIntent?.let {
                            val permission = Manifest.permission.BLUETOOTH_SCAN
                            val permissionCheck = ContextCompat.checkSelfPermission(ctx, permission)

                            // Without BLUETOOTH_SCAN granted the method returns silently, and
                            // nothing is logged.
                            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                                // The scan uses the beacon and Eddystone filters and runs in
                                // low-power mode, reporting every match.
                                scanner.startScan(
                                    filters,
                                    settings.buildSettings(ScanPowerMode.LOW_POWER, ScanCallbackMode.ALL_MATCH),
                                    it
                                )
                            }
                        }
                    }
            }
        } catch (e: Exception) {
            // Catches failures from building the filters, the lazy lookups and the platform
            // startScan call.
            Logger.error(e, "OreoScanner", "Failed to start bluetooth scan")
        }
    }

    override fun stopScan(context: Context?) {
        try {
            context?.let {
                it.getEnabledBluetoothAdapter()
                    ?.takeIf {
                        // Testing pendingIntent here reads the lazy property, so a stop before any
                        // start can create it.
                        it.isBluetoothOn() && pendingIntent != null
                    }?.let {
                        scanner.stopScan(pendingIntent)
                    }
            }
        } catch (e: Exception) {
            Logger.error(e, "OreoScanner", "Failed to start bluetooth scan")
        }
    }

    override fun configure(scanPeriod: Long, betweenScanPeriod: Long, backgroundMode: Boolean) {

    }

    companion object
}

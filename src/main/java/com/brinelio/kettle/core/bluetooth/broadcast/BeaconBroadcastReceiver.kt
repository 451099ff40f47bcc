/*
 * Takes a batch of scan results delivered by broadcast and drops the whole batch on a scan error.
 * Otherwise it converts each result that has advertisement data and hands it to the shared
 * Bluetooth scan manager.
 */
package com.brinelio.kettle.core.bluetooth.broadcast

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.IntentCompat
import app.sensor.util.toDeviceScanResult
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.manager.BluetoothScanManager

/** Receives the results of the PendingIntent scan ("o-scan") and hands each on to the scan manager. */
class BeaconBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without the "o-scan" flag set to true are ignored.
        if (!intent.getBooleanExtra("o-scan", false)) return
        // An absent error code reads as 0 and counts as success; any other code is logged and the
        // batch is discarded.
        val error = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0)
        if (error != 0) {
            Logger.error("BeaconReceiver", "Bluetooth scan failed: $error")
            return
        }
        // A missing list does nothing, and results without a scan record are skipped. The
        // application context is passed because the first call's argument builds the single shared
        // manager.
        IntentCompat.getParcelableArrayListExtra(intent, BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, ScanResult::class.java)
            ?.filter { it.scanRecord != null }
            ?.forEach { BluetoothScanManager.getInstance(context.applicationContext).processScanResult(it.toDeviceScanResult()) }
    }
}

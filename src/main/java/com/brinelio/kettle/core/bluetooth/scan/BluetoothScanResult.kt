package com.brinelio.kettle.core.bluetooth.scan

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord

/** One advertisement as the platform reported it; timestamp in elapsed-realtime nanoseconds. */
class BluetoothScanResult(
    val device: BluetoothDevice,
    val rssi: Int,
    val timestampNanos: Long,
    private val scanRecord: ScanRecord,
) {
    fun payload(): ScanRecord = scanRecord
}

package com.brinelio.kettle.core.bluetooth.beacon

import android.content.Context

/** A platform scan for beacon advertisements, switched on and off by the scan cycle. */
interface BeaconScanner {
    var scanning: Boolean

    fun startScan(context: Context?)

    fun stopScan(context: Context?)

    fun configure(scanPeriod: Long, betweenScanPeriod: Long, backgroundMode: Boolean)
}

/*
 * A context-bound singleton that hands new scan timings to BluetoothScanManager's cycle.
 */
package com.brinelio.kettle.core.manager

import android.content.Context
import com.brinelio.kettle.common.SingletonHolder

/** Moves the running beacon scan onto other scan periods. */
class ServiceManager private constructor(private val context: Context) {
    companion object : SingletonHolder<ServiceManager, Context>(::ServiceManager)

    /**
     * Both values are milliseconds and are passed through unchanged.
     */
    fun setScanPeriod(scanPeriodMillis: Long, betweenPeriodMillis: Long) =
        BluetoothScanManager.getInstance(context).startScanCycle(scanPeriodMillis, betweenPeriodMillis)
}

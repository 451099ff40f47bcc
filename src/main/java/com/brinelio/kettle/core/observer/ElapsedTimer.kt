/*
 * Shared holder for a start time taken from SystemClock.elapsedRealtime, which counts through deep
 * sleep; the value is 0 until restart is first called.
 */
package com.brinelio.kettle.core.observer

import com.brinelio.kettle.common.SingletonHolder
import android.content.Context
import android.os.SystemClock

public class ElapsedTimer private constructor(context: Context) {
    companion object : SingletonHolder<ElapsedTimer, Context>(::ElapsedTimer)

    public var startTime = 0L
        private set

    public fun restart() {
        startTime = SystemClock.elapsedRealtime()
    }
}

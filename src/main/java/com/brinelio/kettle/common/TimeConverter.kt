package com.brinelio.kettle.common

import android.os.SystemClock

/** Scan results carry elapsed-realtime nanoseconds; events keep wall-clock milliseconds. */
object TimeConverter {
    fun toMillis(elapsedRealtimeNanos: Long): Long =
        System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1_000_000

    fun convert(elapsedRealtimeNanos: Long): Long = toMillis(elapsedRealtimeNanos)
}

/*
 * Maps SDKException objects to serializable log entries, one per exception, in the same order.
 */
package com.wellaza.pinch.core.model

import android.util.Log
import com.brinelio.kettle.core.model.SDKException
import kotlinx.serialization.Serializable

@Serializable
internal data class LogEvent(
    private val timestamp: Long,
    private val logLevel: Int,
    private val source: String?,
    private val message: String?,
    private val extra: String?
) {

    companion object {

        /**
         * The level is always Log.INFO whatever the exception. Its from value becomes source and
         * its cause value becomes extra.
         */
        fun fromSdkException(sdkException: SDKException): LogEvent {
            return LogEvent(
                timestamp = sdkException.timestamp,
                logLevel = Log.INFO,
                source = sdkException.from,
                message = sdkException.message,
                extra = sdkException.cause
            )
        }

        /**
         * An empty list yields an empty list, and each input gives exactly one entry.
         */
        fun fromSdkExceptionList(sdkExceptions: List<SDKException>): List<LogEvent> {
            return sdkExceptions.map { sdkException -> fromSdkException(sdkException) }
        }

    }

}

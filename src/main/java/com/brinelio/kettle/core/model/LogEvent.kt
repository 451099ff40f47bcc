/*
 * Serializable log record whose companion converts SDK exceptions into log events, either one at a
 * time or as a list that keeps the input order.
 */
package com.brinelio.kettle.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LogEvent(
    val timestamp: Long,
    val logLevel: Int,
    val source: String?,
    val message: String?,
    val extra: String?
) {
    companion object {
        /**
         * Copies timestamp, from, message and cause into timestamp, source, message and extra, and
         * sets logLevel to 4 for every converted exception.
         */
        fun fromSdkException(sdkException: SDKException): LogEvent {
            return LogEvent(
                timestamp = sdkException.timestamp,
                logLevel = 4,
                source = sdkException.from,
                message = sdkException.message,
                extra = sdkException.cause
            )
        }
        fun fromSdkExceptions(sdkExceptions: List<SDKException>): List<LogEvent> {
            return sdkExceptions.map(::fromSdkException)
        }
    }
}

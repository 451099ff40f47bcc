package com.wellaza.pinch.core.model

import android.util.Log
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

        fun fromSdkException(sdkException: SdkException): LogEvent {
            return LogEvent(
                timestamp = sdkException.getTimestamp(),
                logLevel = Log.INFO,
                source = sdkException.getSource(),
                message = sdkException.getMessage(),
                extra = sdkException.getExtra()
            )
        }

        fun fromSdkExceptionList(sdkExceptions: List<SdkException>): List<LogEvent> {
            // Keeps input order, one event per exception; an empty list gives an empty list.
            return sdkExceptions.map { sdkException -> fromSdkException(sdkException) }
        }

    }

}

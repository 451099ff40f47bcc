/*
 * Wraps a list of log events in one serializable payload object.
 */
package com.wellaza.pinch.core.model.dto

import com.wellaza.pinch.core.model.LogEvent
import kotlinx.serialization.Serializable

@Serializable
internal data class LogEventDto(
    val events: List<LogEvent>
)

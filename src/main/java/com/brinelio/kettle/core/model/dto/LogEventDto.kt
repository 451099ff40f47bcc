/*
 * Wraps a list of LogEvent entries in one kotlinx.serialization-serializable object.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.core.model.LogEvent
import kotlinx.serialization.Serializable

@Serializable
data class LogEventDto(
    val events: List<LogEvent>
)

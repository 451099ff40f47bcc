/*
 * Serializable record of one activity session with its timing and location events.
 */
package com.brinelio.kettle.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class ActivitySessionDto(
    val timestamp: Long,
    val activityId: Int,
    val duration: Long,
    val events: List<LocationEventDto>
)

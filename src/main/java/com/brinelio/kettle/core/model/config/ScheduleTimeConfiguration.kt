/*
 * Describes a serializable schedule window bounded by from and to strings.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The weekdays key fills weeekdays, defaulting to an empty list.
 */
@Serializable
class ScheduleTimeConfiguration(
    val from: String,
    val to: String,
    val type: Int,
    val sdkEnabled: Boolean = true,
    @SerialName("weekdays")
    val weeekdays: List<Int> = emptyList()
)

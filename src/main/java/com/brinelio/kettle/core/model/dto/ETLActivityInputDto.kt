/*
 * Builds an ETL activity input from an `ETLActivity`. It maps the numeric type to a label, formats
 * both epoch times via `TimeConverter` and narrows the step count to `Int`. `eventCount` keeps its
 * default of 0.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.common.TimeConverter
import com.brinelio.kettle.core.model.ETLActivity
import kotlinx.serialization.Serializable
import java.util.Date
import java.util.UUID

@Serializable
data class ETLActivityInputDto(
    val id: String,
    val type: String,
    val startDate: String,
    val endDate: String,
    val pedometerSteps: Int,
    val eventCount: Int = 0
) {
    companion object {
        /**
         * Codes 2 and 7 both give "walking". Any unlisted code becomes "unknown".
         */
        private fun activityToString(type: Int): String {
            return when (type) {
                3 -> "stationary"
                2 -> "walking"
                7 -> "walking"
                8 -> "running"
                0 -> "automotive"
                1 -> "cycling"
                else -> {
                    "unknown"
                }

            }
        }

        fun from(activity: ETLActivity): ETLActivityInputDto {
            // The id is random on each call, so converting one activity twice gives different ids.
            return ETLActivityInputDto(UUID.randomUUID().toString(),
                activityToString(activity.type),
                TimeConverter.format(Date(activity.startTime)),
                TimeConverter.format(Date(activity.endTime)),
                activity.stepCount.toInt())
        }
    }
}

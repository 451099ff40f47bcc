package com.brinelio.kettle.core.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default report interval is 1000 * 60 * 60 = 3,600,000 ms, one hour, stored under
 * "reportIntervalMillis". The second default schedule runs past midnight, so its end comes before
 * its start.
 */
@Serializable
data class LocationProfileConfiguration(
        @SerialName("reportIntervalMillis")
        val maxReportIntervalMillis: Long = 1000L * 60L * 60L,
        val schedules: List<ScheduleTimeConfiguration> =
                listOf(
                        ScheduleTimeConfiguration(
                                start = "05:00:00",
                                end = "15:00:00",
                                payloadHours = 2
                        ),
                        ScheduleTimeConfiguration(
                                start = "22:00:00",
                                end = "05:00:00",
                                payloadHours = 1
                        ),
                )
)

/*
 * Serializable location profile holding a maximum report interval, read from reportIntervalMillis,
 * and a list of schedule windows, both with defaults.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default interval is 1000*60*60 = 3,600,000 ms; the default schedules are 05:00–15:00 with
 * type 2 and 22:00–05:00 with type 1, whose end precedes its start.
 */
@Serializable
data class LocationProfileConfiguration(
        @SerialName("reportIntervalMillis")
        val maxReportIntervalMillis: Long = 1000L * 60L * 60L,
        val schedules: List<ScheduleTimeConfiguration> =
                listOf(
                        ScheduleTimeConfiguration(
                                from = "05:00:00",
                                to = "15:00:00",
                                type = 2
                        ),
                        ScheduleTimeConfiguration(
                                from = "22:00:00",
                                to = "05:00:00",
                                type = 1
                        ),
                )
)

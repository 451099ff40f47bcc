/*
 * Serializable settings record; any key missing from the input takes the default given here.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key delayBetweenPrediction fills startDelay, and pairs and each of its lists may be
 * null.
 */
@Serializable
data class MMIConfiguration(
    @SerialName("delayBetweenPrediction") val startDelay: Long = 17000L,
    @SerialName("enabled") val enabled: Boolean = true,
    @SerialName("beacons") val beacons: List<Int> = listOf(9998),
    @SerialName("pairs") val pairs: Map<Int, List<Int>?>? = mapOf(166 to listOf(1337)),
    @SerialName("filterEnabled") val filterEnabled: Boolean = true,
)

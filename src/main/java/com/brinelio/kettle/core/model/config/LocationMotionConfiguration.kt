/*
 * Serializable motion thresholds; every field has a default, which is used when its key is absent
 * from the input.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three properties use other serialized names; for example, minStartMovement is read from
 * minStartMeters.
 */
@Serializable
data class LocationMotionConfiguration(
        val startFenceSize: Float = 20F,
        @SerialName("minStartMeters") val minStartMovement: Int = 17,
        @SerialName("minEndMeters") val minEndMovementMeters: Int = 19,
        @SerialName("endFenceSizeScale") val endFenceScale: Float = 1.1F,
        val startFenceScale: Float = 1.1F,
        val endLoiteringDelay: Int = 1000 * 60
)

package com.brinelio.kettle.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** h3 representation */
@Serializable
data class H3Dto(
    @SerialName("hexIndex") val hex: String,
    @SerialName("intIndex") val int: Long = 0,
    @SerialName("resClass") val resolutionClass: Int = 0,
    @SerialName("isPentagon") val isPentagon: Boolean = false
)

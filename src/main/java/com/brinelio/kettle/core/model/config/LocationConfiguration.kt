package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

/** A null enabled leaves the decision to the stored provider flag. */
@Serializable
data class LocationConfiguration(
    val enabled: Boolean? = null,
    val h3Enabled: Boolean = false,
)

@Serializable
data class LocationAggregationConfiguration(
    val enabled: Boolean = false,
    val geoEnabled: Boolean = false,
    val geoPrecision: Int = 6,
)

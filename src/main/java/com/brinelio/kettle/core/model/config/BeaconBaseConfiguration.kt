/*
 * Holds beacon settings as a kotlinx-serializable value; every field has a default.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

/**
 * Omitted fields fall back to their defaults: all flags false, duplicate period 60,000 ms.
 */
@Serializable
data class BeaconBaseConfiguration(
    val foregroundService: Boolean = false,
    val duplicatePeriodMillis: Long = 60_000L,
    val sendLive: Boolean = false,
    val scanLocation: Boolean = false
)

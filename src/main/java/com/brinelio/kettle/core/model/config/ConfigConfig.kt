package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

/**
 * Logging and config update settings.
 */
@Serializable
data class ConfigConfig(
    val updateOnLaunch: Boolean = false,
    /**
     * Update interval for config updates.
     * Defaults to 1 hour.
     */
    val updateIntervalMillis: Long = 3_600_000L,
    /**
     * Update interval for config updates while inactive.
     * Defaults to 1 week.
     */
    val inactiveUpdateIntervalMillis: Long = 604_800_000L,
    /**
     * Defaults to 2 hours.
     */
    val resurrectionIntervalMillis: Long = 7_200_000L,
    val logLevel: Int = 0,
)

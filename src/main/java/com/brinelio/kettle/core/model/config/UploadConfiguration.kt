/*
 * Serializable upload settings with per-network intervals and an event cap.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

/**
 * Defaults are two hours on cellular (7,200,000 ms) and one hour on Wi-Fi (3,600,000 ms).
 */
@Serializable
data class UploadConfiguration(
    val cellIntervalMillis: Long = 2 * 60 * 60 * 1000,
    val wifiIntervalMillis: Long = 60 * 60 * 1000,
    val maxEvents: Int = 1000,
    val uploadOnLaunch: Boolean = true,
)

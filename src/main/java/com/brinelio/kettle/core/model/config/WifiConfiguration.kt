/*
 * Holds serializable Wi-Fi settings; when decoding, any absent field takes its default, so
 * everything is off, the url is null and duplicatePeriodMillis is 30,000 ms (30 s).
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

@Serializable
data class WifiConfiguration(
    val enabled: Boolean = false,
    val url: String? = null,
    val duplicatePeriodMillis: Long = 30_000L,
    val minRssi: Int = -70,
    val scanLocation: Boolean = false,
    val sendLive: Boolean = false,
)

/*
 * Serializable ETL settings, enabled by default, with a script url; the default purge period is 14
 * days, or 1,209,600,000 ms.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

@Serializable
data class ETLConfiguration(
    val enabled: Boolean = true,
    val url: String = "https://cdn.example/snapshot/etl_external_4.js",
    val purgePeriodMillis: Long = 14 * 24 * 3600 * 1000L,
)

/*
 * Serializable metric settings, off by default, with no url unless one is given.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

@Serializable
data class AppMetricConfiguration(
    val enabled: Boolean = false,
    val url: String? = null,
)

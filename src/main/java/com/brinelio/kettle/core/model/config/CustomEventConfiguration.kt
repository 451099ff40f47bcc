/*
 * Carries one optional url setting, serializable through kotlinx.serialization.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

/**
 * A missing url key decodes to the null default.
 */
@Serializable
data class CustomEventConfiguration(
    val url: String? = null,
)

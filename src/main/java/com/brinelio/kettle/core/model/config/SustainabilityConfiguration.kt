/*
 * Serializable sustainability settings holding an optional data URL.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

/**
 * dataUrl stays null when the key is absent.
 */
@Serializable
data class SustainabilityConfiguration(
    val dataUrl: String? = null
)

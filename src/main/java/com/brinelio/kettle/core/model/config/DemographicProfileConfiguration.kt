/*
 * Serializable demographic settings: an optional url, null by default, plus a default-built
 * location profile.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

@Serializable
data class DemographicProfileConfiguration(
    val url: String? = null,
    val locations: LocationProfileConfiguration = LocationProfileConfiguration()
)

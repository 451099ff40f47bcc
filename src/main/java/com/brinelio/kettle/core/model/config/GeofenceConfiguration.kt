/*
 * Serializable geofence settings holding one flag, off unless the decoded input sets it.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

@Serializable
data class GeofenceConfiguration(
    val enabled: Boolean = false
)

package com.brinelio.kettle.core.model.dto

import kotlinx.serialization.Serializable

/**
 * DTO for installation info.
 */
@Serializable
data class InstallInfoDto(
    var locale: String? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var permissions: List<Int>? = null,
    var consents: List<Int>? = null,
    var sensorStates: List<Int>? = null,
    var messagingId: String? = null,
    var externalId: String? = null,
    var pushToken: String? = null,
    var productionMode: Boolean = true,
    var timestamp: Long = System.currentTimeMillis(),
    var aggregatedBirthYear: Int? = null
)

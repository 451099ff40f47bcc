package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

/**
 * Beacon hardware filtering configuration.
 *
 * Filters by hardware characteristics (UUID, major, minor, namespace).
 *
 * @property uuid Beacon UUID in standard format. Required.
 *                Defaults to "55FF336E-DF4B-46C5-A49D-7403A537A108".
 *
 * @property major Optional major identifier. Defaults to null.
 *
 * @property minor Optional minor identifier. Defaults to null.
 *
 * @property namespaceId Optional namespace. Defaults to null.
 */
@Serializable
data class BeaconHardwareFilterConfiguration (
    // Beacon HW identifiers (filter by these)
    val uuid: String = "55FF336E-DF4B-46C5-A49D-7403A537A108",
    val major: Int? = null,
    val minor: Int? = null,
    val namespaceId: String? = null,
)

/*
 * Immutable record of a geohash paired with a timestamp Date.
 */
package com.brinelio.kettle.core.model

import java.util.Date

data class AggregatedLocationAccess (
    val geohash: String,
    val timestamp: Date
)

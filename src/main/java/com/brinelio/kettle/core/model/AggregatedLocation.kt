/*
 * Immutable value holding a geohash, a location id and an optional encoded polyline.
 */
package com.brinelio.kettle.core.model

data class AggregatedLocation (
    val geohash: String,
    val locationId: String,
    val encodedPolyline: String?
)

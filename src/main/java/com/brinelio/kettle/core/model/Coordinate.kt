/*
 * Latitude and longitude pair with an accuracy that defaults to 0 when not given.
 */
package com.brinelio.kettle.core.model

data class Coordinate (
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float = 0f
) {
    override fun toString(): String {
        return "[coordinate [ $latitude, $longitude, $accuracy ] ]"
    }
}

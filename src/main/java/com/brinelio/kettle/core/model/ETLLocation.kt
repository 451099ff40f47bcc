/*
 * Serializable location fix: position, accuracies, optional speed and timestamp; the body-level id
 * stays out of equality and hashing.
 */
package com.brinelio.kettle.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ETLLocation(
    val latitude: Double,
    val longitude: Double,
    val hacc: Float,
    val vacc: Float?,
    val speed: Float?,
    val timestamp: Long,
) {
    var id: Long = 0

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + hacc.hashCode()
        // Null adds 0, the same as 0.0f, so such fixes hash alike but stay unequal.
        result = 31 * result + (vacc?.hashCode() ?: 0)
        result = 31 * result + (speed?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }
}

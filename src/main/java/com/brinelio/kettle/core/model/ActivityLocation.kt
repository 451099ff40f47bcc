/*
 * Serializable location fix; id, declared in the body, is excluded from equals and copy.
 */
package com.brinelio.kettle.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivityLocation (
        val latitude: Double,
        val longitude: Double,
        val hacc: Float,
        val timestamp: Long
) {
        var id: Long = 0
}

package com.brinelio.kettle.core.model

import kotlinx.serialization.Serializable

/**
 * Because id is outside the constructor, copy() resets it to 0.
 */
@Serializable
data class RawActivityEvent (
    val type: Int,
    val startTime: Long,
    val endTime: Long,
    val createdTime: Long,
    val stepCount: Float
) {
    // Serialized, but not part of equality, hash code or string form
    var id: Long = 0
}

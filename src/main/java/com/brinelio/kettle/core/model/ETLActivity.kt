/*
 * Serializable activity record: a type code, three timestamps and a step count, hashed over
 * exactly those five fields.
 */
package com.brinelio.kettle.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ETLActivity(
    val type: Int,
    val startTime: Long,
    val endTime: Long,
    val createdTime: Long,
    val stepCount: Float,
) {
    /**
     * Body property, so equality ignores it and copy resets it to 0.
     */
    var id: Long = 0

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + stepCount.hashCode()
        return result
    }
}

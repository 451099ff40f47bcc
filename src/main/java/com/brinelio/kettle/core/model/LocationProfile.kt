package com.brinelio.kettle.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Location entity.
 * pk is kept locally only and is not part of the serialized form.
 */
@Serializable
data class LocationProfile(
    val id: String,
    val type: Int,
    val timestamp: Long
) {
    /**
     * Declared in the body, so copy() and equality ignore it; decoded objects start at 0.
     */
    @Transient
    var pk: Long = 0
}

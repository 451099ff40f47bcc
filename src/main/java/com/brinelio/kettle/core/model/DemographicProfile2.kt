/*
 * Wraps a list of location profiles and records when it was built. Equality and hashing use only
 * the list.
 */
package com.brinelio.kettle.core.model

class DemographicProfile2 (
    val locations: List<LocationProfile>)

{
    /**
     * Left out of equals and hashCode, so profiles with the same locations are equal whatever
     * their creation times.
     */
    val createdAt: Long = System.currentTimeMillis()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DemographicProfile2) return false

        return locations == other.locations
    }

    override fun hashCode(): Int {
        return locations.hashCode()
    }

    override fun toString(): String {
        return  "DemographicProfile(" +
                "locations=$locations)"
    }
}

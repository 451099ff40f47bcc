package com.brinelio.kettle.common.model

/** What the app tells the SDK about its user; only the bucketed birth year leaves the device. */
data class DemographicProfile(
    val birthYear: Int?,
    val gender: Gender? = null,
    val timestamp: Long = System.currentTimeMillis(),
) {
    enum class Gender(val numericValue: Int) {
        FEMALE(1),
        MALE(2),
        OTHER(3)
    }
}

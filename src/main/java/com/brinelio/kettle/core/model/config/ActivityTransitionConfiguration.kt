/*
 * Serializable activity transition settings; enabled stays null unless given.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

/**
 * Millisecond defaults work out to five minutes, three minutes and two weeks (1,209,600,000).
 */
@Serializable
data class ActivityTransitionConfiguration(
    val enabled: Boolean? = null,
    val beforeMillis: Long = 5 * 60 * 1000,
    val locationTimeWobbleMillis: Long = 3 * 60 * 1000,
    val purgePeriodMillis: Long = 2 * 7 * 24 * 60 * 60 * 1000,
    val ignoreHaccIfOutdated: Boolean = true,
)

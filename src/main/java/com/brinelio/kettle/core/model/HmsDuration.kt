package com.brinelio.kettle.core.model

/** A time span in hours, minutes and seconds, each as summed, not carried. */
data class HmsDuration(
    val hours: Int,
    val minutes: Int,
    val seconds: Int,
)

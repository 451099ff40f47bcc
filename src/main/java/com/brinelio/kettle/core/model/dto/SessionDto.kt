/*
 * Serializable session list wrapper whose timestamp defaults to current epoch milliseconds when
 * omitted.
 */
package com.brinelio.kettle.core.model.dto

import kotlinx.serialization.Serializable

@Serializable
data class SessionDto<T>(
    val sessions: List<T> = mutableListOf(),
    val timestamp: Long = System.currentTimeMillis(),
)

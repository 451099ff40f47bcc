/*
 * Error record with source, cause, message and timestamp. The id is excluded from equality.
 */
package com.brinelio.kettle.core.model

data class SDKException(
    val from: String?,
    val cause: String?,
    val message: String?,
    val timestamp: Long
) {
    var id: Long = 0
}

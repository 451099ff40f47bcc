/*
 * Lists the HTTP verbs in use and whether each sends a body.
 */
package com.brinelio.kettle.core.network

internal enum class HttpMethod(val value: String, val hasBody: Boolean) {
    GET("GET", false),
    POST("POST", true),
    PUT("PUT", true)
}

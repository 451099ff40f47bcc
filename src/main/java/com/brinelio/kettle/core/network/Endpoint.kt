package com.brinelio.kettle.core.network

import java.net.URL

/**
 * The SDK back end. The base is read from the system property kettle.backend.url, defaulting to
 * the SDK's own host.
 */
internal enum class Endpoint(private val path: String) {
    CONFIG("/v1/config"),
    INSTALLATION_INFO("/v1/installation"),
    REMOTE_MESSAGES("/v1/messages"),
    LOCATION_EVENTS("/v1/locations"),
    MOTION_EVENTS("/v1/motions"),
    GENDER("/v1/gender"),
    DELETE_DATA("/v1/data");

    fun url(query: String? = null): URL? = try {
        URL(System.getProperty("kettle.backend.url", "https://api.brinelio.example").trimEnd('/') + path +
            (query?.let { "?$it" } ?: ""))
    } catch (e: Exception) {
        null
    }
}

enum class ResponseStatus {
    SUCCESS,
    ERROR,
    FAIL
}

internal enum class ContentType(val value: String) {
    ApplicationJson("application/json")
}

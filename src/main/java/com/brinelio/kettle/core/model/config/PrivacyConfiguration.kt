/*
 * Serializable privacy settings record: both links default to null, device id inclusion defaults
 * to off, and publicEncryptionKey is a non-null String that takes the fixed text below when its
 * key is missing.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Callers must null-check termsUrl and dataUrl before using them.
 */
@Serializable
data class PrivacyConfiguration(
    @SerialName("termsUrl") val termsUrl: String? = null,
    @SerialName("dataUrl") val dataUrl: String? = null,
    @SerialName("includeDeviceId") val includeDeviceId: Boolean = false,
    @SerialName("publicEncryptionKey")
    val publicEncryptionKey: String =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3EtG2Vy5vw3vXfgoK3HJ9SvU5f7PEwoeSG2PqK7IczQK0Ep3syesH55eOhk/WmLZ1j8aHxJHfb6lyiYIXF9q0ZDkMHTEg1VZGvW6VZw0iACYKkmeTU/eZyqQ3ovwULErnCw8ms6Hm8hrNY1RohmVbgjMToKxRd3GhZd1yccXjjFICRmzPThHyZ3N/jo1cOAJZZo3dmLlyhf2GOTvCZTUF1L5ke+Ly20OuyhtZKYqGLZN5+CqHLju040HJvzfy3EO2AAojoZG82DvO7ETkShbeDNxzlhJi1TiZ7oj3ry6IpwgMrAzlLY0TSUg3jdhF6vkR9f75DKRSkckfHBDgxsLzwIDAQAB",
)

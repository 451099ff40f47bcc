package com.brinelio.kettle.core.util

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * Wrapper around [Json] that enables default settings to be set.
 *
 */
object JsonCodec {
    /**
     * Unknown keys are ignored, and properties holding defaults are still encoded.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        isLenient = true
    }

    /**
     * Wrapper around [Json.decodeFromString]
     *
     */
    fun <T> decode(deserializationStrategy: DeserializationStrategy<T>, jsonString: String): T {
        return json.decodeFromString(deserializationStrategy, jsonString)
    }

    /**
     * Wrapper around [Json.encodeToString]
     *
     */
    fun <T> encode(serializationStrategy: SerializationStrategy<T>, value: T): String {
        return json.encodeToString(serializationStrategy, value)
    }
}

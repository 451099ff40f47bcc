package com.brinelio.kettle.core.api

/** Outcome handed to the callbacks of [KettlePublicApi]. */
sealed class KResult<out T> {
    data class Success<out T>(val value: T) : KResult<T>()
    data class Failure(val error: Throwable) : KResult<Nothing>()
}

/** A finished call: the HTTP-like code and the body or message. */
data class Response(val code: Int, val body: String? = null)

/** Named values handed to a callback, e.g. the gender looked up for a name. */
class FunctionParams(val values: Map<String, Any?>) {
    operator fun get(key: String): Any? = values[key]
}

/*
 * Holds a failed upload's JSON, HTTP method and event type. The id sits outside equality.
 */
package com.brinelio.kettle.core.model

data class FailedCustomEventUpload(val jsonString: String?, val httpMethod: String, val eventType: Int) {
    var id: Long = 0

    companion object {

    }
}

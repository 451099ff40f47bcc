/*
 * Mutable response holder whose defaults are FAIL status and code 999 until its fields are set.
 */
package com.brinelio.kettle.core.model

import com.brinelio.kettle.core.network.ResponseStatus

data class HttpResponse(
    var content: String? = null,
    var responseStatus: ResponseStatus = ResponseStatus.FAIL,
    var responseCode: Int = 999,
    var responseMessage: String? = null
)

package com.brinelio.kettle.sdk

/**
 * Consents the app asks for, with the SDK's consent codes.
 */
enum class KettleConsent(val code: Int) {
    SURVEYS(1001),
    ANALYTICS(1002)
}

package com.brinelio.kettle.sdk

/**
 * Collection modules, with the SDK's provider codes (3 is the motion provider).
 */
enum class KettleModule(val code: Int) {
    LOCATION(1),
    BLUETOOTH(2),
    ACTIVITY(3)
}

package com.brinelio.kettle.common.logging

/**
 * How much the SDK logs; a message is written when its level is at or below the current one.
 * The value is the one the remote configuration sends as config.logLevel.
 */
enum class LogLevel(val value: Int) {
    NONE(0),
    ERROR(1),
    WARN(2),
    INFO(3),
    DEBUG(4),
    VERBOSE(5);

    companion object {
        fun fromValue(value: Int): LogLevel = entries.firstOrNull { it.value == value } ?: NONE
    }
}

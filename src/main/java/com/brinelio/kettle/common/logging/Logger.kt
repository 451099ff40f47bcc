/*
 * Filters each message by the shared level, maps it to a logcat priority and writes it with any
 * throwable's stack trace; every public method goes through write.
 */
package com.brinelio.kettle.common.logging

import android.util.Log

/** The SDK's logger: writes to logcat under "Kettle:<tag>" up to [level]. */
object Logger {
    /**
     * Volatile so that a level set on one thread, by the preferences or a configuration update, is
     * seen by logging calls on other threads.
     */
    @Volatile
    var level: LogLevel = LogLevel.NONE

    private fun write(level: LogLevel, tag: String, message: String, e: Throwable? = null) {
        // Drops a message whose level is above the current one. At WARN (2), INFO (3) is dropped
        // and ERROR (1) is kept; at NONE (0), every call here is dropped.
        if (level.value > this.level.value) return
        // VERBOSE falls to the else branch.
        val priority = when (level) {
            LogLevel.ERROR -> Log.ERROR
            LogLevel.WARN -> Log.WARN
            LogLevel.INFO -> Log.INFO
            LogLevel.DEBUG -> Log.DEBUG
            else -> Log.VERBOSE
        }
        // The stack trace follows the message after a newline, in one log entry.
        Log.println(priority, "Kettle:$tag", if (e == null) message else message + "\n" + Log.getStackTraceString(e))
    }

    /**
     * With no arguments the message is written as it is, so a literal percent sign needs no
     * escaping.
     */
    private fun format(message: String, args: Array<out Any?>) =
        if (args.isEmpty()) message else String.format(message, *args)

    /**
     * log, v and verbose are the same VERBOSE call, and each short name has a long twin at the
     * same level.
     */
    fun log(tag: String, message: String) = write(LogLevel.VERBOSE, tag, message)
    fun v(tag: String, message: String) = write(LogLevel.VERBOSE, tag, message)
    fun verbose(tag: String, message: String) = write(LogLevel.VERBOSE, tag, message)
    fun i(tag: String, message: String) = write(LogLevel.INFO, tag, message)
    fun w(tag: String, message: String) = write(LogLevel.WARN, tag, message)
    /**
     * The forms that take the throwable first pass it on, so its stack trace is appended.
     */
    fun e(e: Throwable, tag: String, message: String) = write(LogLevel.ERROR, tag, message, e)
    fun d(tag: String, message: String) = write(LogLevel.DEBUG, tag, message)
    fun debug(tag: String, message: String) = write(LogLevel.DEBUG, tag, message)
    fun info(tag: String, message: String) = write(LogLevel.INFO, tag, message)
    fun warn(tag: String, message: String) = write(LogLevel.WARN, tag, message)
    fun warn(e: Throwable, tag: String, message: String) = write(LogLevel.WARN, tag, message, e)
    fun error(tag: String, message: String) = write(LogLevel.ERROR, tag, message)
    fun error(e: Throwable, tag: String, message: String) = write(LogLevel.ERROR, tag, message, e)
    fun exception(e: Throwable, tag: String, message: String) = write(LogLevel.ERROR, tag, message, e)

    /** The l-forms take format arguments; the flag asks for the message to be kept as an SDK exception too. */
    fun ldebug(tag: String, message: String, args: Array<out Any?>, report: Boolean = false) =
        write(LogLevel.DEBUG, tag, format(message, args))
    /**
     * Formatting runs before the level check, so a dropped message still pays for String.format.
     */
    fun linfo(tag: String, message: String, args: Array<out Any?>, report: Boolean = false) =
        write(LogLevel.INFO, tag, format(message, args))
    fun lwarn(tag: String, message: String, args: Array<out Any?>, report: Boolean = false) =
        write(LogLevel.WARN, tag, format(message, args))
    fun lerror(tag: String, message: String, args: Array<out Any?>, report: Boolean = false) =
        write(LogLevel.ERROR, tag, format(message, args))
}

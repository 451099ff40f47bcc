/*
 * Turns a failure from the HTTP layer into a message the user can read, taken from Android string
 * resources. getMessageForError picks the message by exception type. For request-executor failures
 * it hands off to a helper that looks only at the wrapped cause. Each message property is a
 * getter, so the text is read from the context on every access and nothing is cached. A throwable
 * that matches no known type is reported to Crashlytics before the generic message is returned.
 */
package no.brirotra.planner.errors

import android.content.Context
import androidx.annotation.StringRes
import com.tortevio.aquarius_http.exception.InvalidResponseException
import com.tortevio.aquarius_http.exception.OutdatedProtocolVersionException
import com.tortevio.aquarius_http.exception.RequestExecutorException
import com.tortevio.aquarius_http.exception.ServerErrorException
import com.tortevio.aquarius_http.exception.ServiceErrorException
import com.tortevio.aquarius_http.exception.UnmarshalException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.net.UnknownHostException
import no.brirotra.planner.R

class DefaultErrorMessageCreator(
    private val context: Context
) : no.brirotra.planner.errors.ErrorMessageCreator {

    private val serverErrorMessage
        get() = getStringForByRes(R.string.server_error_msg)

    private val unknownHostErrorMsg
        get() = getStringForByRes(R.string.server_unknown_host_error_msg)

    /**
     * Any IOException cause other than an unknown host ends up here, with the server-unknown
     * wording.
     */
    private val ioErrorMsg
        get() = getStringForByRes(R.string.server_unknown_error_msg)

    private val unknownErrorMessage
        get() = getStringForByRes(R.string.unknown_error_msg)

    private val forcedUpgradeMessage
        get() = getStringForByRes(R.string.force_upgrade_msg)

    override fun getMessageForError(throwable: Throwable): String {
        return when (throwable) {
            is ServerErrorException,
            is InvalidResponseException -> {
                serverErrorMessage
            }
            is OutdatedProtocolVersionException -> {
                forcedUpgradeMessage
            }
            is ServiceErrorException -> {
                // The server's own text is shown as-is when it has any; a null or empty message
                // falls back to the generic unknown-error string.
                throwable.message.takeIf { it.isNullOrEmpty().not() } ?: unknownErrorMessage
            }
            is RequestExecutorException -> {
                // The wrapper never decides the message itself; only its cause does, and a null
                // cause gives the unknown-error text.
                getRequestExecutorExceptionString(throwable.cause)
            }
            else -> {
                // Only this fallback branch records to Crashlytics, so the HTTP exceptions matched
                // above are never reported.
                FirebaseCrashlytics.getInstance().recordException(throwable)
                unknownErrorMessage
            }
        }
    }

    private fun getRequestExecutorExceptionString(subThrowable: Throwable?): String {
        // UnknownHostException is a subclass of IOException, so it must stay above the IOException
        // case or it would get the generic IO message instead.
        return when (subThrowable) {
            is InvalidResponseException,
            is UnmarshalException -> {
                serverErrorMessage
            }
            is UnknownHostException -> unknownHostErrorMsg
            is IOException -> ioErrorMsg
            else -> unknownErrorMessage
        }
    }

    private fun getStringForByRes(@StringRes resource: Int): String {
        return context.getString(resource)
    }
}

/*
 * Base handler: by default handleError does nothing, and showErrorMessage only writes to the error
 * log.
 */
package no.brirotra.planner.errors

import android.util.Log

abstract class IErrorHandler {

    private val TAG: String = IErrorHandler::class.java.simpleName

    open fun handleError(throwable: Throwable) {
    }

    open fun showErrorMessage(message: String) {
        Log.e(TAG, "showErrorMessage: $message")
    }
}

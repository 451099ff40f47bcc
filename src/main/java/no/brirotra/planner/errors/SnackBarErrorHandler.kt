/*
 * Shows errors in a Snackbar on the given view, and turns throwables into text through the message
 * creator. Both entry points dismiss any Snackbar still held before they build a new one, so a
 * newer message replaces the earlier one.
 */
package no.brirotra.planner.errors

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackBarErrorHandler(
    private val view: View,
    private val errorMessageCreator: ErrorMessageCreator,
    private val actionString: String?,
    private val action: View.OnClickListener?,
    private val length: Int = Snackbar.LENGTH_LONG
) : IErrorHandler() {

    private var snackbar: Snackbar? = null

    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)

        val message = errorMessageCreator.getMessageForError(throwable)
        snackbar?.dismiss()
        snackbar = Snackbar.make(view, message, length)

        // The action button is added only when both the label and the listener are non-null; if
        // just one is given, it is ignored.
        if (actionString != null && action != null) {
            snackbar?.setAction(actionString, action)
        }

        snackbar?.show()
    }

    override fun showErrorMessage(message: String) {
        snackbar?.dismiss()
        snackbar = Snackbar.make(view, message, length)

        if (actionString != null && action != null) {
            snackbar?.setAction(actionString, action)
        }

        snackbar?.show()
    }

}

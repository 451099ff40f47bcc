/*
 * Writes the message for each error into the given TextView and overwrites its previous text;
 * showErrorMessage keeps the base log-only behaviour.
 */
package no.brirotra.planner.errors

import android.widget.TextView

class TextViewErrorHandler(
        private val textView: TextView,
        private val errorMessageCreator: ErrorMessageCreator
) : IErrorHandler() {

    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)
        val message = errorMessageCreator.getMessageForError(throwable)
        textView.text = message
    }
}

/*
 * Turns a Throwable into a message for the user and shows it in a dialog, after the base
 * IErrorHandler has processed the error. The message text comes from a DefaultErrorMessageCreator
 * built from the same Context, and DialogFactory builds the dialog together with an optional
 * Command.
 */
package no.brirotra.planner.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;

import no.brirotra.planner.errors.DefaultErrorMessageCreator;
import no.brirotra.planner.errors.ErrorMessageCreator;
import no.brirotra.planner.errors.IErrorHandler;

public class ErrorHandler extends IErrorHandler {

  /**
   * Held weakly so the handler does not keep the Context alive; once it is collected, errors are
   * still passed to the base handler but no dialog appears.
   */
  private final WeakReference<Context> weakContext;
  private final ErrorMessageCreator errorMessageCreator;

  public ErrorHandler(Context context) {
    weakContext = new WeakReference<>(context);
    errorMessageCreator = new DefaultErrorMessageCreator(context);
  }

  public String getMessageForError(Throwable t) {
    return errorMessageCreator.getMessageForError(t);
  }

  public String getErrorString(Throwable t) {
    return getMessageForError(t);
  }

  @Override
  public void handleError(Throwable t) {
    // The base handler runs before any dialog is built, so it still sees the error if showing the
    // dialog fails.
    super.handleError(t);
    showErrorDialog(getMessageForError(t), null);
  }

  /**
   * The older screens' form: a silent error is only handled here (the screen shows its text itself);
   * otherwise the dialog runs the command when it is closed.
   */
  public void handleError(Throwable t, Command command, boolean silent) {
    super.handleError(t);
    if (!silent) {
      showErrorDialog(getMessageForError(t), command);
    }
  }

  private void showErrorDialog(String msg, Command command) {
    try {
      Context context = weakContext.get();
      if (context != null) {
        Dialog dialog = DialogFactory.createDialog(context, msg, command);
        dialog.show();
      }
    } catch (Exception e) {
      Log.e("ErrorHandler", "Could not open error dialog.", e);
      FirebaseCrashlytics.getInstance().recordException(e);
    }
  }
}

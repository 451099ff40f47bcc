/*
 * Builds the broadcast intents sent when a sync ends. Success and failure share one action, and a
 * failure is told apart only by the EXTRA_ERROR_MESSAGE extra, which holds the message
 * ErrorHandler derives from the exception.
 */
package no.brirotra.planner.stopgroups.sync.service;

import android.content.Context;
import android.content.Intent;

import no.brirotra.planner.utils.ErrorHandler;

public class SyncIntents {

	public static final String SYNC_DONE_ACTION = "no.brirotra.planner.SYNC_DONE_ACTION";

	public static final String EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";

	public static Intent createSyncDoneIntent() {
		return new Intent(SYNC_DONE_ACTION);
	}

	public static Intent createSyncFailedIntent(Context context, Exception error) {
		Intent intent = new Intent(SYNC_DONE_ACTION);
		ErrorHandler errorHandler = new ErrorHandler(context);
		String errorString = errorHandler.getMessageForError(error);
		intent.putExtra(EXTRA_ERROR_MESSAGE, errorString);

		return intent;
	}
}

/*
 * Builds broadcast intents announcing the end of a stop-group sync. Success and failure share one
 * action, and a failure carries an ErrorHandler message in EXTRA_ERROR_MESSAGE, so receivers tell
 * the two apart by that extra.
 */
package no.brirotra.planner.stopgroups.sync.service;

import android.content.Context;
import android.content.Intent;

import no.brirotra.planner.utils.ErrorHandler;

public class StopGroupSyncIntents {

	public static final String EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";
	public static final String SYNC_DONE_ACTION = "no.brirotra.planner.stopgroup.sync.done";

	public static Intent createSyncDoneIntent() {
		Intent intent = new Intent(SYNC_DONE_ACTION);
		return intent;
	}

	public static Intent createSyncFailedIntent(Context context, Exception exception) {
		Intent intent = new Intent(SYNC_DONE_ACTION);
		ErrorHandler handler = new ErrorHandler(context);
		String message = handler.getErrorString(exception);
		intent.putExtra(EXTRA_ERROR_MESSAGE, message);
		return intent;
	}
}

/*
 * Keeps, in the app's default shared preferences, the last-modified stamp last stored for the stop
 * groups data and for the places data. It compares a stamp reported by the server against the
 * stored one to decide whether the data must be reloaded. Callers check with isStopGroupsOutdated
 * or isPoisOutdated, and after loading save the server stamp with the matching setter so the next
 * check finds them equal.
 */
package no.brirotra.planner.stopgroups.sync;

import android.content.Context;
import android.preference.PreferenceManager;

import no.brirotra.planner.utils.LogInternal;

public class LastModifiedStore {

	private static final String STOP_GROUPS_LAST_MODIFIED_KEY = "stop_groups_last_modified";
	private static final String PLACES_LAST_MODIFIED_KEY = "places_last_modified";

	private static String getLastModified(Context context, String key) {

		return PreferenceManager.getDefaultSharedPreferences(context)
			   .getString(key, null);
	}

	private static boolean isOutdated(Context context, String key, String lastModifiedServer) {

		String lastModifiedClient = getLastModified(context, key);

		LogInternal logger = new LogInternal();
		logger.d("Client last modified: " + lastModifiedClient +
			" Server last modified: " + lastModifiedServer);

		// Outdated unless both stamps exist and match ignoring case; with nothing stored yet, or
		// with a null server stamp, the result is true, so missing information forces a refresh.
		return  (lastModifiedServer == null ||
			lastModifiedClient == null ||
			!lastModifiedServer.equalsIgnoreCase(lastModifiedClient));
	}

	private static void set(Context context, String key, String lastModified) {

		// commit writes synchronously, so the stamp is stored by the time set returns.
		PreferenceManager.getDefaultSharedPreferences(context)
			.edit()
			.putString(key, lastModified)
			.commit();
	}

	public static boolean isStopGroupsOutdated(Context context, String lastModified) {

		return isOutdated(context, STOP_GROUPS_LAST_MODIFIED_KEY, lastModified);
	}

	/**
	 * The Pois methods read and write under the places key.
	 */
	public static boolean isPoisOutdated(Context context, String lastModified) {

		return isOutdated(context, PLACES_LAST_MODIFIED_KEY, lastModified);
	}


	public static void setStopGroupsModified(Context context, String lastModified) {

		set(context, STOP_GROUPS_LAST_MODIFIED_KEY, lastModified);
	}

	public static void setPoisModified(Context context, String lastModified) {

		set(context, PLACES_LAST_MODIFIED_KEY, lastModified);
	}

}

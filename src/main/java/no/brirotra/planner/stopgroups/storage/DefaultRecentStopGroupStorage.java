/*
 * Recent stop-group storage with the history capped at five entries.
 */
package no.brirotra.planner.stopgroups.storage;

import android.content.Context;

public class DefaultRecentStopGroupStorage extends RecentStopGroupStorage {
    private static final int MAX_RECENT_GROUPS = 5;

    public DefaultRecentStopGroupStorage(Context context) {
        super(context, MAX_RECENT_GROUPS);
    }
}

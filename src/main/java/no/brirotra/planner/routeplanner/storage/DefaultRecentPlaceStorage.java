/*
 * Sets up RecentPlaceStorage to keep at most five recent places.
 */
package no.brirotra.planner.routeplanner.storage;

import android.content.Context;

public class DefaultRecentPlaceStorage extends RecentPlaceStorage {
    private static final int MAX_RECENT_GROUPS = 5;

    public DefaultRecentPlaceStorage(Context context) {
        super(context, MAX_RECENT_GROUPS);
    }
}

/*
 * Fixes the recent route-direction list at five entries by passing MAX_RECENT to the general
 * storage.
 */
package no.brirotra.planner.routedirections.storage;

import android.content.Context;

public class DefaultRecentRouteDirectionStorage extends RecentRouteDirectionsStorage {
    private static final int MAX_RECENT = 5;
    public DefaultRecentRouteDirectionStorage(Context context) {
        super(context, MAX_RECENT);
    }
}

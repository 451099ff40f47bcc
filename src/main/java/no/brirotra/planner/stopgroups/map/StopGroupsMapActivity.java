/*
 * Shows every cached stop group on a clustered map. Map objects come from StopGroupCache; an empty
 * cache counts as an incomplete data set, and triggerSync enqueues a stop-group sync. Tapping a
 * group's info window records the action, opens the group's details and saves the group as a
 * recent one.
 */
package no.brirotra.planner.stopgroups.map;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.map.BaseClusterActivity;
import no.brirotra.planner.stopgroups.details.StopGroupDetailsActivity;
import no.brirotra.planner.stopgroups.domain.MapObject;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.storage.DefaultRecentStopGroupStorage;
import no.brirotra.planner.stopgroups.sync.StopGroupCache;
import no.brirotra.planner.stopgroups.sync.service.StopGroupSyncManager;

public class StopGroupsMapActivity extends BaseClusterActivity {

    protected List<MapObject> getCachedMapObjects() {
        // A new list is built so that the cache's collection fits the MapObject list type.
        List<MapObject> all = new ArrayList<MapObject>();
        all.addAll(StopGroupCache.getInstance(this).getAll());
        return all;
    }

    @Override
    protected void onMapObjectInfoWindowClicked(final MapObject mapObject) {
        UsageTracking.instance(this).trackUXAction("StopGroupSelectedFromMap");
        // The cast requires the clicked object to be a StopGroup; it is launched first and then
        // saved to recent storage.
        StopGroupDetailsActivity.launchWithGroup((StopGroup) mapObject, this);
        DefaultRecentStopGroupStorage defaultRecentStopGroupStorage = new DefaultRecentStopGroupStorage(this);
        defaultRecentStopGroupStorage.saveRecentGroup((StopGroup) mapObject);
    }

    @Override
    protected boolean hasCompleteDataSet() {
        // Any single cached group is enough for the data set to count as complete.
        return !StopGroupCache.getInstance(this).getAll().isEmpty();
    }

    @Override
    protected void triggerSync() {
        StopGroupSyncManager.INSTANCE.enqueueWork(this);
    }

    @Override
    protected void setOnMapClickListener() {
        //Don't do anything on click
    }

    @Override
    protected void onResume() {
        super.onResume();
        UsageTracking.instance(this).trackScreenView("StopGroupsMap");
    }
}

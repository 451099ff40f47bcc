/*
 * Runs a stop-group sync as background work queued through JobIntentService. Each work item loads
 * the cache, asks the server for its last-modified value and compares it with the stored one. When
 * the data is outdated, it fetches all stop groups, writes them to the cache, and only then stores
 * the new modified value and broadcasts a done intent. Otherwise it broadcasts done at once. A
 * failure broadcasts a failed intent instead.
 */
package no.brirotra.planner.stopgroups.sync.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import java.util.List;

import no.brirotra.planner.communication.RequestExecutorFactory;
import no.brirotra.planner.communication.BrirotraConnectionConfig;
import no.brirotra.planner.communication.BrirotraRequestExecutor;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.AllStopGroupsFetcher;
import no.brirotra.planner.stopgroups.sync.LastModifiedStore;
import no.brirotra.planner.stopgroups.sync.StopGroupCache;
import no.brirotra.planner.utils.LogInternal;

public class StopGroupSyncService extends JobIntentService {

    /**
     * Passed with every enqueue so JobIntentService files this service's work under one job id.
     */
    static final int JOB_ID = 1000;
    private StopGroupCache cache;
    private LogInternal logger = new LogInternal();

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, StopGroupSyncService.class, JOB_ID, intent);
    }

    private String getServerModified() {
        StopGroupsModifiedFetcher modifiedFetcher = new StopGroupsModifiedFetcher();
        return modifiedFetcher.getLastModified();
    }

    /**
     * On failure this broadcasts the failed intent itself and returns false, so callers only need
     * to stop.
     */
    private boolean getStopGroupsFromServer() {
        BrirotraRequestExecutor executor = RequestExecutorFactory.create(new BrirotraConnectionConfig());
        AllStopGroupsFetcher allStopGroupsFetcher = new AllStopGroupsFetcher(executor);
        try {
            List<StopGroup> all = allStopGroupsFetcher.getAll();
            logger.d("Received stopgroups from server. Persisting.");
            cache.setStopGroups(all);
            logger.d("Persisted stopgroups from server.");
            return true;
        } catch (Exception e) {
            new LogInternal().d("Unable to get StopGroups from server");
            sendSyncFailedIntent(e);
            return false;
        }
    }

    private void getStopGroupsFromServerIfCacheExpired() {
        try {
            String modified = getServerModified();
            if (LastModifiedStore.isStopGroupsOutdated(getApplicationContext(), modified)) {
                performSync(modified);
            } else {
                //If the data was not outdated, we still send a SyncDoneIntent so listeners see the sync as finished
                sendSyncDoneIntent();
                logger.d("Cache not outdated. Using file cache.");
            }
        } catch (Exception e) {
            // Covers errors from the modified fetch and the outdated check; fetch errors are
            // caught inside getStopGroupsFromServer instead.
            logger.e("Cache not updated: network error: " + e.getMessage(), e);
            sendSyncFailedIntent(e);
        }
    }

    private void performSync(String modified) {
        logger.d("Cache outdated: getting stopgroups from server");
        long before = System.currentTimeMillis();

        if (!getStopGroupsFromServer()) {
            return;
        }
        // Stored only after the cache write succeeds, so a failed fetch keeps the old value and
        // the next run sees the data as outdated again.
        LastModifiedStore.setStopGroupsModified(getApplicationContext(), modified);
        sendSyncDoneIntent();

        long after = System.currentTimeMillis();
        long syncTime = after - before;
        logger.d("Getting stop groups from server took: " + syncTime + "ms");
    }

    private void sendSyncDoneIntent() {
        Intent syncIntent = SyncIntents.createSyncDoneIntent();
        getApplicationContext().sendBroadcast(syncIntent);
    }

    private void sendSyncFailedIntent(Exception e) {
        Intent syncFailedIntent = SyncIntents.createSyncFailedIntent(getApplicationContext(), e);
        getApplicationContext().sendBroadcast(syncFailedIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Must be set before the sync starts, because getStopGroupsFromServer writes the fetched
        // list through this field.
        cache = StopGroupCache.getInstance(getApplicationContext());
        getStopGroupsFromServerIfCacheExpired();
    }


}

/*
 * Runs one stop group sync in the background and reports its outcome by broadcast. doWork asks the
 * server for its last-modified value and compares it with the stored one through
 * LastModifiedStore. Only when that check says outdated does it download all stop groups into
 * StopGroupCache and then store the new value. Both the up-to-date path and the download path
 * broadcast a sync-done intent. Any exception travels back up to doWork, which broadcasts a
 * sync-failed intent instead.
 */
package no.brirotra.planner.stopgroups.sync.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.stopgroups.facade.AllStopGroupsFetcher
import no.brirotra.planner.stopgroups.sync.LastModifiedStore
import no.brirotra.planner.stopgroups.sync.StopGroupCache
import no.brirotra.planner.transport.TStopGroupsResponse
import no.brirotra.planner.utils.LogInternal

/**
 * Synchronize with server
 * - checks last modified date on server and stores to preferences
 * - if last date sycned is older than last modified date -> get stops from server
 * - notifies UI of new stops
 * - cache stops to file system
 */
class StopGroupSyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    private val logger = LogInternal()

    private val cache = StopGroupCache.getInstance(applicationContext)

    /**
     * Each read builds a new fetcher and queries the server, so it is read once per run and the
     * value is passed along.
     */
    private val serverModified: String?
        get() {
            val stopGroupsModifiedFetcher = StopGroupsModifiedFetcher()
            return stopGroupsModifiedFetcher.getLastModified(TStopGroupsResponse::class.java)
        }

    private fun getStopGroupsFromServer() {
        val requestExecutor = RequestExecutorFactory.create(
            BrirotraConnectionConfig()
        )
        val stopGroupsFetcher = AllStopGroupsFetcher(requestExecutor)
        try {
            val allStopGroupsFromServer = stopGroupsFetcher.getAll()
            logger.d("Received stopgroups from server. Persisting.")
            cache.setStopGroups(allStopGroupsFromServer)
            logger.d("Persisted stopgroups from server.")
        } catch (e: Exception) {
            logger.d("Unable to get StopGroups from server")
            // Rethrown so performSync stops before storing the new modified value, which leaves
            // the stored one unchanged.
            throw e
        }
    }

    private fun getStopGroupsFromServerIfCacheExpired() {
        try {
            val lastModified = serverModified
            if (LastModifiedStore.isStopGroupsOutdated(applicationContext, lastModified)) {
                performSync(lastModified)
            } else {
                sendSyncDoneIntent()
                logger.d("Cache not outdated. Using file cache.")
            }
        } catch (e: Exception) {
            logger.e("Cache not updated: network error: ${e.message}", e)
            throw e
        }
    }

    private fun performSync(lastModified: String?) {
        logger.d("Cache outdated: getting stopgroups from server")
        val start = System.currentTimeMillis()
        getStopGroupsFromServer()
        // Reached only after the cache write has succeeded.
        LastModifiedStore.setStopGroupsModified(applicationContext, lastModified)
        sendSyncDoneIntent()
        logger.d("Getting stop groups from server took: " + (System.currentTimeMillis() - start) + "ms")
    }

    private fun sendSyncDoneIntent() {
        val intent = SyncIntents.createSyncDoneIntent()
        applicationContext.sendBroadcast(intent)
    }

    private fun sendSyncFailedIntent(e: Exception) {
        val intent = SyncIntents.createSyncFailedIntent(applicationContext, e)
        applicationContext.sendBroadcast(intent)
    }

    /**
     * Returns failure rather than retry, so WorkManager does not rerun this one-time request.
     */
    override fun doWork(): Result {
        var result: Result
        try {
            getStopGroupsFromServerIfCacheExpired()
            result = Result.success()
        } catch (e: Exception) {
            logger.e("StopGroupSync failed: ${e.message}", e)
            sendSyncFailedIntent(e)
            result = Result.failure()
        }
        return result
    }
}

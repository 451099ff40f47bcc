/*
 * Holds the stop groups in memory in one process-wide instance backed by a JSON file. The list is
 * read from the file when the instance is built, and again on any getAll call while it is null or
 * empty. setStopGroups replaces the in-memory list and writes it back through the same file store.
 * getAll, missingData and setStopGroups synchronize on the instance, so a read never overlaps a
 * replacement.
 */
package no.brirotra.planner.stopgroups.sync;

import android.content.Context;

import io.reactivex.Single;

import java.util.List;

import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.storage.StoredStopGroup;
import no.brirotra.planner.stopgroups.storage.StoredStopGroupMarshaller;
import no.brirotra.planner.utils.LogInternal;

public class StopGroupCache {

	private static StopGroupCache INSTANCE = null;
	private List<StopGroup> stopGroups;
	private StopGroupStoreFileDao dao;

	private StopGroupCache(Context context) {
		// Keeps the application context because the instance lives for the whole process and would
		// otherwise hold on to whatever context created it.
		this.dao = new StopGroupStoreFileDao(context.getApplicationContext());
		getDataFromDaoIfNecessary();
	}

	private void getDataFromDaoIfNecessary() {
		if (missingData()) {
			refreshDataFromStore();
		}
	}

	public static synchronized StopGroupCache getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new StopGroupCache(context);
		}
		return INSTANCE;
	}

	private void refreshDataFromStore() {
		LogInternal logger = new LogInternal();
		logger.d("Reading stopgroups cache from file");
		long begin = System.currentTimeMillis();
		List<StoredStopGroup> storedStopGroups = dao.getAll();
		stopGroups = StoredStopGroupMarshaller.toStopGroups(storedStopGroups);
		long took = System.currentTimeMillis() - begin;
		logger.d("Done reading stopgroups cache from file, took: " + took + "ms");
		logger.d("Stopgroup cache size: " + (stopGroups != null ? stopGroups.size() : "0"));
	}

	public synchronized List<StopGroup> getAll() {
		getDataFromDaoIfNecessary();
		return stopGroups;
	}

	public synchronized boolean missingData() {
		// An empty list counts as missing, so while the file yields no groups every getAll reads
		// the file again.
		return stopGroups == null || stopGroups.isEmpty();
	}

	public Single<List<StopGroup>> rxGetAll() {
		// The callable runs only on subscription, so any file read happens on the subscriber's
		// scheduler.
		return Single.fromCallable(() -> getAll());
	}

	public synchronized void setStopGroups(List<StopGroup> stopGroups) {
		this.stopGroups = stopGroups;
		dao.save(StoredStopGroupMarshaller.toStoredStopGroups(stopGroups));
	}
}

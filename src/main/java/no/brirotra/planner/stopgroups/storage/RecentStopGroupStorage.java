/*
 * Keeps a most-recent-first list of stop groups in a JSON file DAO, converting between StopGroup
 * and StoredStopGroup on every read and write. Saving moves a group to the front and trims the
 * list to maxCount. Reading trims again in case the file holds more. Removal deletes matching
 * entries, and the Rx wrappers defer the calls into a Single or Completable. Each operation reads
 * the whole list, changes it and writes it back.
 */
package no.brirotra.planner.stopgroups.storage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.utils.storage.JsonFileDao;
import no.brirotra.planner.utils.storage.RecentStopGroupFileDao;

public class RecentStopGroupStorage {
    private final int maxCount;
    private final JsonFileDao<StoredStopGroup> stopGroupDao;

    public RecentStopGroupStorage(Context context, int maxCount) {
        this.maxCount = maxCount;

        // The anonymous subclass supplies a Gson TypeToken so the stored JSON is read as a List of
        // StoredStopGroup rather than a raw list.
        stopGroupDao = new RecentStopGroupFileDao(context, StoredStopGroup.class) {
            @Override
            protected Type getType() {
                return new TypeToken<List<StoredStopGroup>>() {
                }.getType();
            }
        };
    }

    /**
     * Keeps the first maxCount entries, which are the newest; with maxCount 5 and 6 entries, the
     * sixth is dropped. subList returns a view backed by the same list.
     */
    private List<StoredStopGroup> rolloverIfNecessary(List<StoredStopGroup> storedStopGroups) {
        if (storedStopGroups != null && storedStopGroups.size() > maxCount)
            storedStopGroups = storedStopGroups.subList(0, maxCount);

        return storedStopGroups;
    }

    public void clear() {
        // Saving null empties the store. getAll may then return null, and the methods below treat
        // that as an empty history.
        stopGroupDao.save(null);
    }

    public List<StopGroup> getRecentGroups() {
        List<StoredStopGroup> storedStopGroups = stopGroupDao.getAll();
        storedStopGroups = rolloverIfNecessary(storedStopGroups);

        return StoredStopGroupMarshaller.toStopGroups(storedStopGroups);
    }

    public Single<List<StopGroup>> rxGetRecentGroups() {
        // The read runs only when the Single is subscribed, on whatever scheduler the caller
        // chooses.
        return Single.fromCallable(this::getRecentGroups);
    }

    public Completable rxRemove(final StopGroup stopGroup) {
        return Completable.fromAction(() -> remove(stopGroup));
    }

    public void remove(StopGroup stopGroup) {
        StoredStopGroup unwantedGroup = StoredStopGroupMarshaller.toStoredStopGroup(stopGroup);
        List<StoredStopGroup> storedStopGroups = stopGroupDao.getAll();
        if (storedStopGroups == null)
            return;

        for (int i = 0; i < storedStopGroups.size(); i++) {
            StoredStopGroup storedStopGroup = storedStopGroups.get(i);
            // Matching uses StoredStopGroup.equals, so every field, including stops, must be
            // equal.
            if (storedStopGroup.equals(unwantedGroup))
                storedStopGroups.remove(i);
        }

        stopGroupDao.save(storedStopGroups);
    }

    public void saveRecentGroup(StopGroup recentGroup) {
        List<StoredStopGroup> storedStopGroups = stopGroupDao.getAll();

        StoredStopGroup storedStopGroup = StoredStopGroupMarshaller.toStoredStopGroup(recentGroup);
        if (storedStopGroups == null) {
            storedStopGroups = new ArrayList<>();
        }

        // remove(Object) deletes the first equal entry so the group is not listed twice. Together
        // with inserting at index 0, saving B into [A, B, C] gives [B, A, C].
        if (storedStopGroups.contains(storedStopGroup))
            storedStopGroups.remove(storedStopGroup);

        storedStopGroups.add(0, storedStopGroup);

        storedStopGroups = rolloverIfNecessary(storedStopGroups);
        stopGroupDao.save(storedStopGroups);
    }
}

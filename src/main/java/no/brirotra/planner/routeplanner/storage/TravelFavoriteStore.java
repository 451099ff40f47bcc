/*
 * Keeps the user's favorite travels as one list persisted through TravelFileDao, with every
 * read-modify-write done under a static lock that all instances share. Reading through
 * getAllAfterDeletingOldTravels drops travels whose plan ended more than ten minutes ago and
 * writes the pruned list back. isFavorite and remove do not use object equality; they match with
 * isSame, which compares step paths, time type, start and end times and the endpoint identifiers.
 * The rx methods wrap these blocking calls lazily, so the work runs on whatever scheduler
 * subscribes.
 */
package no.brirotra.planner.routeplanner.storage;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TravelFavoriteStore {
    /**
     * Static so that separate store instances over the same file still serialize their access;
     * Java monitors are reentrant, so add and isFavorite can call getAll while already holding it.
     */
    private static final Object lock = new Object();
    private static final int AFTER_ARRIVAL_LIMIT = 10; // minutes

    private final TravelFileDao dao;

    public TravelFavoriteStore(Context context) {
        this.dao = new TravelFileDao(context, Travel.class);
    }

    /**
     * A null list from the DAO becomes a fresh empty list, so callers can add to it without a null
     * check.
     */
    private List<Travel> getAll() {
        synchronized (lock) {
            List<Travel> travels = dao.getAll();
            if (travels == null) {
                return new ArrayList<>();
            } else {
                return travels;
            }
        }
    }

    // Keeps only travels that arrived less than AFTER_ARRIVAL_LIMIT minutes ago or later
    private List<Travel> getFreshTravels(List<Travel> all) {
        List<Travel> result = new ArrayList<>();
        for (Travel travel : all) {
            Date endTime = travel.getTravelPlan().endTime;
            Calendar c = BrirotraDateUtils.getCalendarForNorway();
            c.setTime(endTime);
            c.add(Calendar.MINUTE, AFTER_ARRIVAL_LIMIT);
            Date endTimeExtended = c.getTime();
            Date now = BrirotraDateUtils.getCalendarForNorway().getTime();

            if (endTimeExtended.getTime() > now.getTime()) {
                result.add(travel);
            }
        }
        return result;
    }

    /**
     * Steps are compared pairwise, in order, by path only, after the step counts are checked.
     */
    private boolean isSame(Travel travel1, Travel travel2) {
        if (travel1.getTravelPlan().travelSteps.size() != travel2.getTravelPlan().travelSteps.size()) {
            return false;
        }

        for (int i = 0; i < travel1.getTravelPlan().travelSteps.size(); i++) {
            {
                TravelStep step1 = travel1.getTravelPlan().travelSteps.get(i);
                TravelStep step2 = travel2.getTravelPlan().travelSteps.get(i);
                if (!step1.path.equals(step2.path)) {
                    return false;
                }
            }
        }
        // The time type is compared only when the first travel has one, so a stored travel with a
        // null type matches any candidate type here.
        if (travel1.getTravelPlanTimeType() != null && !travel1.getTravelPlanTimeType().equals(travel2.getTravelPlanTimeType())) {
            return false;
        }

        if (!travel1.getTravelPlan().endTime.equals(travel2.getTravelPlan().endTime)) {
            return false;
        }

        if (!travel1.getTravelPlan().startTime.equals(travel2.getTravelPlan().startTime)) {
            return false;
        }

        if (!travel1.getFrom().identifier.equals(travel2.getFrom().identifier)) {
            return false;
        }

        if (!travel1.getTo().identifier.equals(travel2.getTo().identifier)) {
            return false;
        }

        return true;
    }

    private void save(List<Travel> all) {
        synchronized (lock) {
            dao.save(all);
        }
    }

    public void add(Travel travel) {
        synchronized (lock) {
            // Reentering the same lock through getAll is allowed, so the whole append-and-save
            // happens as one step.
            List<Travel> all = getAll();
            all.add(travel);
            dao.save(all);
        }
    }

    public void clear() {
        synchronized (lock) {
            // Every reader in this class turns a null list from the DAO into an empty list.
            dao.save(null);
        }
    }

    public List<Travel> getAllAfterDeletingOldTravels() {
        synchronized (lock) {
            // Pruning and write-back happen under one lock, so an add cannot slip in between the
            // read and the save.
            List<Travel> allTravels = dao.getAll();
            if (allTravels == null) {
                allTravels = new ArrayList<>();
            }
            List<Travel> freshTravels = getFreshTravels(allTravels);
            dao.save(freshTravels);
            return freshTravels;
        }
    }

    public boolean isFavorite(Travel candidate) {
        synchronized (lock) {
            for (Travel travel : getAll()) {
                if (isSame(travel, candidate)) {
                    return true;
                }
            }
            return false;
        }
    }

    public void remove(Travel travel) {
        synchronized (lock) {
            List<Travel> all = getAll();
            if (all != null) {
                // Walks backwards so that removing index i does not shift the entries still to be
                // visited; every stored travel that matches is removed, not only the first.
                for (int i = all.size() - 1; i >= 0; i--) {
                    if (isSame(all.get(i), travel)) {
                        all.remove(i);
                    }
                }
                dao.save(all);
            }
        }
    }

    public Single<List<Travel>> rxGetAll() {
        // Subscribing has the side effect of rewriting the file without expired travels.
        return Single.fromCallable(this::getAllAfterDeletingOldTravels);
    }

    public Single<Boolean> rxIsFavorite(Travel travel) {
        return Single.fromCallable(() -> isFavorite(travel));
    }

    public Completable rxRemoveFavorite(Travel travel) {
        return Completable.fromAction(() -> {
            remove(travel);
        });
    }

    /**
     * Overwrites the whole stored list with the given one.
     */
    public Completable rxSave(List<Travel> travelFavorites) {
        return Completable.fromAction(() -> {
            save(travelFavorites);
        });
    }

    public Completable rxStoreFavorite(Travel travel) {
        return Completable.fromAction(() -> {
            add(travel);
        });
    }
}

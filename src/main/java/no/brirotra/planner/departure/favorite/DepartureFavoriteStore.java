/*
 * Keeps the user's favorite departures as one list in a JSON file through DepartureFileDao. Each
 * operation is offered both as a blocking call and as an Rx Single or Completable that runs it on
 * subscription. Every read-modify-write happens inside one static lock shared by all store
 * instances, and the nested calls to getAll and save re-enter that lock. Favorites are matched by
 * route direction and stop identifiers, ignoring case, rather than by Departure.equals.
 */
package no.brirotra.planner.departure.favorite;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.departure.Departure;

public class DepartureFavoriteStore {
    private final DepartureFileDao dao;
    private static final Object lock = new Object();

    public DepartureFavoriteStore(Context context) {
        dao = new DepartureFileDao(context, Departure.class);
    }

    private boolean identifierEquals(Departure first, Departure second) {
        // This throws NullPointerException if either departure's route direction, stop or
        // identifier is null.
        return first.getRouteDirection().identifier.equalsIgnoreCase(second.getRouteDirection().identifier)
                && first.getStop().identifier.equalsIgnoreCase(second.getStop().identifier);
    }

    public void add(Departure departure) {
        synchronized (lock) {
            List<Departure> favorites = getAll();
            // New favorites go first in the list. add does not look for an existing match, so the
            // same departure can be stored twice.
            favorites.add(0, departure);
            dao.save(favorites);
        }
    }

    public void clear() {
        synchronized (lock) {
            dao.save(null);
        }
    }

    public List<Departure> getAll() {
        List<Departure> list;
        synchronized (lock) {
            list = dao.getAll();
            // When nothing is stored, callers get a fresh, empty, mutable list.
            if (list == null)
                list = new ArrayList<>();
        }
        return list;
    }

    public boolean isFavorite(Departure departure) {
        synchronized (lock) {
            return getAll().stream().anyMatch(departure1 -> identifierEquals(departure1, departure));
        }
    }

    public void remove(Departure departure) {
        synchronized (lock) {
            List<Departure> list = getAll();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (identifierEquals(list.get(i), departure)) {
                        list.remove(i);
                        // Stepping back keeps the index on the element that shifted into the
                        // removed slot, so adjacent matches are all removed.
                        i--;
                    }
                }
                dao.save(list);
            }
        }
    }

    public Single<List<Departure>> rxGetAll() {
        // fromCallable defers the read until subscription, and it runs on whatever scheduler the
        // subscriber chooses.
        return Single.fromCallable(this::getAll);
    }

    public Single<Boolean> rxIsFavorite(Departure departure) {
        return Single.fromCallable(() -> isFavorite(departure));
    }

    public Completable rxRemoveFavorite(Departure departure) {
        return Completable.fromAction(() -> remove(departure));
    }

    public Completable rxSave(List<Departure> departures) {
        return Completable.fromAction(() -> save(departures));
    }

    public Completable rxStoreFavorite(Departure departure) {
        return Completable.fromAction(() -> add(departure));
    }

    public void save(List<Departure> departures) {
        synchronized (lock) {
            dao.save(departures);
        }
    }

    public void update(List<Departure> departures) {
        synchronized (lock) {
            List<Departure> existingDepartureList = getAll();
            List<Departure> updateDepartures = new ArrayList<>();
            existingDepartureList.addAll(updateDepartures);

            // The saved list holds every given departure whose identifiers match a stored
            // favorite, in stored order. For example, stored [A, B] and given [B', C] saves [B'],
            // dropping A and never adding C.
            for (Departure existingDeparture : existingDepartureList) {
                for (Departure newDeparture : departures) {
                    if (identifierEquals(existingDeparture, newDeparture))
                        updateDepartures.add(newDeparture);
                }
            }

            save(updateDepartures);
        }
    }
}

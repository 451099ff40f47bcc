/*
 * Stores favorite from-to routes in a JSON file through RouteFileDao. Each operation reads the
 * whole list, changes it in memory and writes it back while holding one lock shared by all
 * instances. Favorites are matched by the identifiers of their from and to places, ignoring case,
 * not by whole-object equality. getAll returns an empty list rather than null when nothing is
 * stored.
 */
package no.brirotra.planner.routeplanner.storage;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.routeplanner.place.Place;

public class RouteFavoriteStore {
    /**
     * Static, so separate store instances also serialize their read-modify-write cycles on the
     * same file. The lock is reentrant, which lets add, isFavorite and remove call getAll while
     * already holding it.
     */
    private static final Object lock = new Object();
    private final RouteFileDao dao;
    
    public RouteFavoriteStore(Context context) {
        dao = new RouteFileDao(context, FromToTuple.class);
    }
    
    /**
     * Both tuples, their from and to places, and those places' identifiers must be non-null, or
     * this throws.
     */
    private boolean identifierEquals(FromToTuple ft1,
                                     FromToTuple ft2) {
        Place fromA = ft1.getFrom();
        Place toA = ft1.getTo();
        
        Place fromB = ft2.getFrom();
        Place toB = ft2.getTo();
        
        return fromA.identifier.equalsIgnoreCase(fromB.identifier)
                && toA.identifier.equalsIgnoreCase(toB.identifier);
    }
    
    public void add(FromToTuple fromToTuple) {
        synchronized (lock) {
            List<FromToTuple> fromToTuples = getAll();
            // New favorites go to the front, so getAll lists the most recently added first.
            fromToTuples.add(0, fromToTuple);
            dao.save(fromToTuples);
        }
    }
    
    public void clear() {
        synchronized (lock) {
            dao.save(null);
        }
    }
    
    public List<FromToTuple> getAll() {
        synchronized (lock) {
            List<FromToTuple> all = dao.getAll();
            if (all == null) {
                all = new ArrayList<>();
            }
            return all;
        }
    }
    
    public boolean isFavorite(FromToTuple fromToTuple) {
        synchronized (lock) {
            List<FromToTuple> storedFavorites = getAll();
            for (FromToTuple storedFavorite : storedFavorites) {
                if (identifierEquals(storedFavorite, fromToTuple)) {
                    return true;
                }
            }
            return false;
        }
    }
    
    public void remove(FromToTuple fromToTuple) {
        synchronized (lock) {
            List<FromToTuple> fromToTuples = getAll();
            if (fromToTuples == null) {
                return;
            }
            // Walks backwards so that removing index i does not shift entries not yet visited;
            // every entry with matching identifiers is removed.
            for (int i = fromToTuples.size() - 1; i >= 0; i--) {
                FromToTuple favorite = fromToTuples.get(i);
                if (identifierEquals(favorite, fromToTuple)) {
                    fromToTuples.remove(i);
                }
            }
            dao.save(fromToTuples);
        }
    }
    
    public Single<List<FromToTuple>> rxGetAll() {
        return Single.fromCallable(this::getAll);
    }
    
    public Single<Boolean> rxIsFavorite(FromToTuple fromToTuple) {
        return Single.fromCallable(() -> isFavorite(fromToTuple));
    }
    
    public Completable rxRemoveFavorite(FromToTuple fromToTuple) {
        return Completable.fromAction(() -> remove(fromToTuple));
    }
    
    public Completable rxSave(List<FromToTuple> fromToTuples) {
        return Completable.fromAction(() -> save(fromToTuples));
    }
    
    public Completable rxStoreFavorite(FromToTuple fromToTuple) {
        return Completable.fromAction(() -> add(fromToTuple));
    }
    
    public void save(List<FromToTuple> fromToTuples) {
        synchronized (lock) {
            dao.save(fromToTuples);
        }
    }
}

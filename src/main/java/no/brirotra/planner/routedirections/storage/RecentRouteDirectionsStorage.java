/*
 * Keeps a newest-first list of route directions in a JSON file. saveRouteDirection moves or
 * inserts an entry at the front and trims the list to maxCount, remove drops matching entries, and
 * reads trim the list before converting it back to RouteDirection. Every operation reads the whole
 * list from the DAO, and each write saves the whole changed list back. The rx variants wrap the
 * same calls so that they run on subscription.
 */
package no.brirotra.planner.routedirections.storage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.utils.storage.JsonFileDao;

public class RecentRouteDirectionsStorage {
    /**
     * Upper bound on the number of entries kept and returned, enforced by rolloverIfNecessary.
     */
    private final int maxCount;
    private final JsonFileDao<StoredRouteDirection> routeDirectionDao;

    public RecentRouteDirectionsStorage(Context context, int maxCount) {
        this.maxCount = maxCount;
        // This anonymous subclass repeats the same list type as RecentRouteDirectionFileDao and
        // keeps its file name.
        routeDirectionDao = new RecentRouteDirectionFileDao(context, StoredRouteDirection.class) {
            @Override
            protected Type getType() {
                return new TypeToken<List<StoredRouteDirection>>() {
                }.getType();
            }
        };
    }

    /**
     * Keeps the first maxCount entries, which are the newest because saves insert at index 0: with
     * maxCount 5 and 7 stored, indexes 0 to 4 remain. A null list passes through unchanged, and a
     * trimmed list is a subList view of the original.
     */
    private List<StoredRouteDirection> rolloverIfNecessary(List<StoredRouteDirection> storedRouteDirections) {
        if (storedRouteDirections != null && storedRouteDirections.size() > maxCount) {
            storedRouteDirections = storedRouteDirections.subList(0, maxCount);
        }
        return storedRouteDirections;
    }

    public void clear() {
        routeDirectionDao.save(null);
    }

    public List<RouteDirection> getRecentRouteDirections() {
        // Trimming on read also caps a file that holds more than maxCount entries, and a null from
        // the DAO becomes an empty list in the marshaller.
        return StoredRouteDirectionMarshaller.toRouteDirection(rolloverIfNecessary(routeDirectionDao.getAll()));
    }

    public void remove(RouteDirection routeDirection) {
        // Matching relies on StoredRouteDirection.equals, so all four copied fields must agree.
        StoredRouteDirection item = StoredRouteDirectionMarshaller.toStoredRouteDirection(routeDirection);

        List<StoredRouteDirection> previousRecentStops = routeDirectionDao.getAll();
        // With nothing stored there is nothing to remove, so the file is left untouched.
        if (previousRecentStops == null) {
            return;
        }
        for (int i = 0; i < previousRecentStops.size(); i++) {
            if (previousRecentStops.get(i).equals(item))
                previousRecentStops.remove(i);
        }
        routeDirectionDao.save(previousRecentStops);
    }

    public Single<List<RouteDirection>> rxGetRecentRouteDirections() {
        // fromCallable defers the file read until subscription and turns a thrown exception into
        // an error signal.
        return Single.fromCallable(this::getRecentRouteDirections);
    }

    public Completable rxRemove(RouteDirection routeDirection) {
        return Completable.fromAction(() -> remove(routeDirection));
    }

    public void saveRouteDirection(RouteDirection routeDirection) {
        List<StoredRouteDirection> previousRecentStops = routeDirectionDao.getAll();

        StoredRouteDirection item = StoredRouteDirectionMarshaller.toStoredRouteDirection(routeDirection);

        // A missing file starts a fresh list.
        List<StoredRouteDirection> recentStops = previousRecentStops == null ? new ArrayList<>() : previousRecentStops;
        // Removing an equal entry first means that re-saving a route direction moves it to the
        // front instead of duplicating it.
        if(recentStops.contains(item)) {
            recentStops.remove(item);
        }

        //add new to top of list
        recentStops.add(0, item);
        // Trimming after the insert makes the oldest entry fall off, for example the sixth item
        // once a five-entry list is full.
        recentStops = rolloverIfNecessary(recentStops);

        routeDirectionDao.save(recentStops);
    }
}

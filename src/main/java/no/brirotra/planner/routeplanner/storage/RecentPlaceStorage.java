/*
 * Keeps a list of places, newest first, in a JSON file, converting between Place and the
 * StoredPlace form that is written. Saving reads the whole list, moves the place to the front and
 * trims it to maxCount before writing it back. Reads trim as well, so a file holding more entries
 * still yields at most maxCount places. The rx methods wrap the blocking calls as Single and
 * Completable without choosing a scheduler.
 */
package no.brirotra.planner.routeplanner.storage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.utils.storage.JsonFileDao;
import no.brirotra.planner.utils.storage.RecentPlaceFileDao;

public class RecentPlaceStorage {
    private final JsonFileDao<StoredPlace> placeDao;
    private final int maxCount;
    
    RecentPlaceStorage(Context context, int maxPlaces) {
        this.maxCount = maxPlaces;
        // The anonymous subclass supplies the full generic list type so Gson can read the file
        // back as List<StoredPlace>.
        this.placeDao = new RecentPlaceFileDao(context, StoredPlace.class) {
            @Override
            protected Type getType() {
                return new TypeToken<List<StoredPlace>>() {
                }.getType();
            }
        };
        
    }
    
    public List<Place> getRecentPlaces() {
        List<StoredPlace> storedPlaces = placeDao.getAll();
        storedPlaces = rolloverIfNecessary(storedPlaces);
        return StoredPlaceMarshaller.toPlaces(storedPlaces);
    }
    
    private List<StoredPlace> rolloverIfNecessary(
            List<StoredPlace> storedPlaces) {
        // Keeps the first maxCount entries, which are the newest; null passes through unchanged.
        if (storedPlaces != null && storedPlaces.size() > maxCount) {
            storedPlaces = storedPlaces.subList(0, maxCount);
        }
        return storedPlaces;
    }
    
    public void clear() {
        placeDao.save(null);
    }
    
    public void remove(Place place) {
        StoredPlace storedPlace = StoredPlaceMarshaller.toStoredPlace(place);
        List<StoredPlace> storedPlaces = placeDao.getAll();
        if (storedPlaces == null) {
            return;
        }
        // Matching uses StoredPlace.equals, so a place is removed only if all compared fields are
        // equal.
        storedPlaces.remove(storedPlace);
        placeDao.save(storedPlaces);
    }
    
    public Single<List<Place>> rxGetRecentPlaces() {
        return Single.fromCallable(this::getRecentPlaces);
    }
    
    public Completable rxRemove(Place place) {
        return Completable.fromAction(() -> remove(place));
    }
    
    public void saveRecentPlace(Place place) {
        List<StoredPlace> storedPlaces = placeDao.getAll();
        StoredPlace storedPlace = StoredPlaceMarshaller.toStoredPlace(place);
        if (storedPlaces == null) {
            storedPlaces = new ArrayList<>();
        }
        // Removing before inserting keeps a single copy: saving A into [B, A, C] gives [A, B, C].
        storedPlaces.remove(storedPlace);
        storedPlaces.add(0, storedPlace);
        storedPlaces = rolloverIfNecessary(storedPlaces);
        placeDao.save(storedPlaces);
    }
}

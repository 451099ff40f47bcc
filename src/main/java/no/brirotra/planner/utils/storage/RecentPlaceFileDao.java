/*
 * Stores StoredPlace entries through JsonFileDao, in a file named after this class:
 * RecentPlaceFileDao.json.
 */
package no.brirotra.planner.utils.storage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import no.brirotra.planner.routeplanner.storage.StoredPlace;

public class RecentPlaceFileDao extends JsonFileDao<StoredPlace> {

    public RecentPlaceFileDao(Context context, Class<StoredPlace> clazz) {
        super(context, clazz);
    }

    @Override
    protected String getFileName() {
        return String.format("%s.json", RecentPlaceFileDao.class.getSimpleName());
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the generic List<StoredPlace> type, so Gson
        // builds StoredPlace elements.
        return new TypeToken<List<StoredPlace>>(){}.getType();
    }
}

/*
 * Names the JSON file and the Gson list type that the generic JsonFileDao uses to persist stored
 * route directions.
 */
package no.brirotra.planner.routedirections.storage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import no.brirotra.planner.utils.storage.JsonFileDao;

public class RecentRouteDirectionFileDao extends JsonFileDao<StoredRouteDirection> {

    public RecentRouteDirectionFileDao(Context context, Class<StoredRouteDirection> modelClass) {
        super(context, modelClass);
    }

    @Override
    protected String getFileName() {
        // Uses this class's name explicitly rather than getClass(), so anonymous subclasses still
        // resolve to RecentRouteDirectionFileDao.json.
        return String.format("%s.json", RecentRouteDirectionFileDao.class.getSimpleName());
    }

    @Override
    protected Type getType() {
        return new TypeToken<List<StoredRouteDirection>>() {}.getType();
    }
}

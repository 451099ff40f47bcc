/*
 * Stores StoredStopGroup entries through JsonFileDao, in a file named after this class:
 * RecentStopGroupFileDao.json.
 */
package no.brirotra.planner.utils.storage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import no.brirotra.planner.stopgroups.storage.StoredStopGroup;

public class RecentStopGroupFileDao extends JsonFileDao<StoredStopGroup> {

    public RecentStopGroupFileDao(Context context, Class<StoredStopGroup> clazz) {
        super(context, clazz);
    }

    @Override
    protected String getFileName() {
        return String.format("%s.json", RecentStopGroupFileDao.class.getSimpleName());
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the generic List<StoredStopGroup> type, so Gson
        // builds StoredStopGroup elements.
        return new TypeToken<List<StoredStopGroup>>(){}.getType();
    }
}

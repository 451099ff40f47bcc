/*
 * Binds the generic JSON file store to stored stop groups by naming the file and giving Gson the
 * full list type to read back.
 */
package no.brirotra.planner.stopgroups.sync;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import no.brirotra.planner.stopgroups.storage.StoredStopGroup;
import no.brirotra.planner.utils.storage.JsonFileDao;

public class StopGroupStoreFileDao extends JsonFileDao<StoredStopGroup> {

    public StopGroupStoreFileDao(Context context) {
        super(context, StoredStopGroup.class);
    }

    @Override
    protected String getFileName() {
        // Yields StopGroupStoreFileDao.json, so renaming the class changes which file is read.
        return String.format("%s.json", StopGroupStoreFileDao.class.getSimpleName());
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the List element type that a class literal would
        // erase.
        return new TypeToken<List<StoredStopGroup>>() {
        }.getType();
    }
}

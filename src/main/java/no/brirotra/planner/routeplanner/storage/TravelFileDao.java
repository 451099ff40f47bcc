/*
 * Points the generic JSON file DAO at the travel favorites file and supplies the full List<Travel>
 * type used to read it back.
 */
package no.brirotra.planner.routeplanner.storage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.utils.storage.JsonFileDao;

public class TravelFileDao extends JsonFileDao<Travel> {

    public TravelFileDao(Context context, Class<Travel> tFile) {
        super(context, tFile);
    }

    @Override
    protected String getFileName() {
        return "travel_favorites.json";
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the element type that erasure would otherwise
        // lose.
        Type type = new TypeToken<List<Travel>>() {
        }.getType();
        return type;
    }

}

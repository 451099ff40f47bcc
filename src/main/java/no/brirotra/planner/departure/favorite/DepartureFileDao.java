/*
 * Names the JSON file that holds the favorite departures and gives JsonFileDao the full
 * List<Departure> type, since a Class object cannot describe a list's element type.
 */
package no.brirotra.planner.departure.favorite;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.utils.storage.JsonFileDao;

public class DepartureFileDao extends JsonFileDao<Departure> {
    public DepartureFileDao(Context context, Class<Departure> type) {
        super(context, type);
    }

    @Override
    protected String getFileName() {
        return "departure_favorites.json";
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the generic argument that erasure would otherwise
        // drop.
        return new TypeToken<List<Departure>>() {
        }.getType();
    }
}

/*
 * Gives JsonFileDao the file name for route favorites and the full List<FromToTuple> type, which
 * Gson needs because the element type is erased at runtime.
 */
package no.brirotra.planner.routeplanner.storage;

import android.content.Context;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import no.brirotra.planner.utils.storage.JsonFileDao;

public class RouteFileDao extends JsonFileDao<FromToTuple> {
    
    public RouteFileDao(Context context, Class<FromToTuple> typeClass) {
        super(context, typeClass);
        
    }
    
    @Override
    protected String getFileName() {
        return "route_favorites.json";
    }
    
    @Override
    protected Type getType() {
        return new TypeToken<List<FromToTuple>>() {
        }.getType();
    }
}

/*
 * Persists the position of each favourite section in private SharedPreferences, keyed by the enum
 * constant's name. When nothing is stored it falls back to travel 0, route 1 and departure 2.
 */
package no.brirotra.planner.favorite.edit;

import android.content.Context;
import android.content.SharedPreferences;

public class FavoriteSectionOrderStore {

    private final String PREFERENCES_FILE = "favSectionOrder.dat";
    private final SharedPreferences sharedPreferences;

    public FavoriteSectionOrderStore(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    private int getDefaultOrderForType(FavoriteAdapterType type) {
        switch (type) {
            case FAVORITE_TRAVEL:
                return 0;
            case FAVORITE_ROUTE:
                return 1;
            case FAVORITE_DEPARTURE:
                return 2;
        }
        // Reached only by a constant that the switch does not list.
        return -1;
    }


    /**
     * Renaming a constant loses its stored index because name() is the key; nothing keeps the
     * indexes distinct across types.
     */
    public int getIndexForType(FavoriteAdapterType type) {
        return sharedPreferences.getInt(type.name(), getDefaultOrderForType(type));
    }

    public void setIndexForType(FavoriteAdapterType type, int index) {
        // apply() updates memory at once and writes to disk asynchronously.
        sharedPreferences.edit().putInt(type.name(), index).apply();
    }

    public static int getIndexForType(Context context, FavoriteAdapterType type) {
        return new FavoriteSectionOrderStore(context).getIndexForType(type);
    }

    public static void setIndexForType(Context context, FavoriteAdapterType type, int index) {
        new FavoriteSectionOrderStore(context).setIndexForType(type, index);
    }

}

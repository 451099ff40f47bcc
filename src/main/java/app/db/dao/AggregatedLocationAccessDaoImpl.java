/*
 * Keeps the Room database it is built with and hands out one shared, immutable empty list from a
 * static helper; the interface it implements declares no methods.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class AggregatedLocationAccessDaoImpl implements AggregatedLocationAccessDao {
    private final RoomDatabase __db;

    public AggregatedLocationAccessDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }

    // This DAO needs no type converters.
    public static List emptyList() {
        return Collections.emptyList();
    }
}

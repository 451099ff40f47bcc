/*
 * Like the access DAO, it stores the Room database given at construction and returns the shared,
 * immutable empty list from its static helper.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class AggregatedLocationDaoImpl2 implements AggregatedLocationDao {
    private final RoomDatabase __db;

    public AggregatedLocationDaoImpl2(RoomDatabase __db) {
        this.__db = __db;
    }

    // This DAO needs no type converters.
    public static List emptyList() {
        return Collections.emptyList();
    }
}

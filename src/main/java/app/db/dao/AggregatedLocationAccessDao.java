package app.db.dao;

/** Registered with the database; the access queries are in {@link AggregatedLocationDao2}. */
public interface AggregatedLocationAccessDao {
}

package app.db.dao;

/** Registered with the database; the aggregated-location queries are in {@link AggregatedLocationDao2}. */
public interface AggregatedLocationDao {
}

/*
 * Declares the beacon event store: insert one event, delete a given list, read events by provider,
 * and clear them all.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.BeaconEvent;

import java.util.List;

public interface BeaconEventDao {

    /**
     * Entry point for the default argument. A mask of 1 queries provider "DATABASE" whatever str
     * holds, while a mask of 0 passes str through unchanged.
     */
    abstract class DefaultImpls {
        // Bit 0 of the mask means the provider argument was omitted and the default applies
        public static List getBeaconEventsByProvider$default(BeaconEventDao beaconEventDao, String str, int i, Object obj) {
            // Any non-null last argument makes the call throw instead of querying.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAll");
            }
            return beaconEventDao.getBeaconEventsByProvider((i & 1) != 0 ? "DATABASE" : str);
        }
    }

    void deleteBeaconEvents(List<BeaconEvent> list);

    void insertBeaconEvent(BeaconEvent beaconEvent);

    List<BeaconEvent> getBeaconEventsByProvider(String provider);

    void clearBeaconEvents();
}

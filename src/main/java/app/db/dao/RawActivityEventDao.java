/*
 * Declares inserting, batch deleting, and querying RawActivityEvent rows by a long time value.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.RawActivityEvent;

import java.util.List;

public interface RawActivityEventDao {
  void insert(RawActivityEvent event);

  void deleteAll(List<RawActivityEvent> events);

  List<RawActivityEvent> getEndedBy(long timeInMillis);
}

package app.db.dao;

import com.brinelio.kettle.core.model.RawActivityEvent;

import java.util.List;

/**
 * Stores RawActivityEvent rows; getAfter selects by timestamp, lists are untyped.
 */
public interface RawActivityEventDao {
  void insertAll(List events);

  void insert(RawActivityEvent event);

  List getAfter(long timestamp);
}

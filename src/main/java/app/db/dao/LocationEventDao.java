/*
 * Declares inserting, batch deleting, clearing, listing all, and listing by provider for
 * LocationEvent rows.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.LocationEvent;

import java.util.List;

public interface LocationEventDao {
  void insert(LocationEvent event);

  void delete(List<LocationEvent> locationEvent);

  void deleteAll();

  List<LocationEvent> getAll();

  List<LocationEvent> getByProvider(String network);
}

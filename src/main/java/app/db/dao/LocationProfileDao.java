/*
 * Declares inserting, batch deleting, clearing and listing all LocationProfile rows.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.LocationProfile;

import java.util.List;

public interface LocationProfileDao {
  void insert(LocationProfile location);

  void delete(List<LocationProfile> ids);

  void deleteAll();

  List<LocationProfile> getAll();
}

/*
 * Declares inserting, deleting one, listing all, and deleting every JailEvent row.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.JailEvent;

import java.util.List;

public interface JailEventDao {
  void insert(JailEvent event);

  void delete(JailEvent event);

  List<JailEvent> getAll();

  void deleteAll();
}

/*
 * Declares inserting, deleting by type, and listing all stored HomeWork rows.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.HomeWork;

import java.util.List;

public interface HomeWorkDao {
  void insert(HomeWork event);

  void deleteByType(int type);

  List<HomeWork> getAll();
}

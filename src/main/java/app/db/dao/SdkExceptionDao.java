/*
 * Declares insert, bulk delete and full read of stored SDKException records.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.SDKException;

import java.util.List;

public interface SdkExceptionDao {
    void insert(SDKException exception);

    void deleteAll(List<SDKException> exceptions);

    List<SDKException> getAll();
}

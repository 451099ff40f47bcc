/*
 * Declares storage for failed custom event uploads: add one, remove one, list all, and clear all.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.FailedCustomEventUpload;

import java.util.List;

public interface EventRecordDao {
    void insertRecord(FailedCustomEventUpload record);

    void deleteRecord(FailedCustomEventUpload upload);

    List<FailedCustomEventUpload> getAllRecords();

    void clearRecords();
}

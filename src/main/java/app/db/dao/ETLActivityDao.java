/*
 * Declares storage for activity records: insert one, read those starting within a time range,
 * delete by end time, and clear all.
 */
package app.db.dao;

import com.brinelio.kettle.core.model.ETLActivity;

import java.util.List;

public interface ETLActivityDao {
    void insertActivity(ETLActivity activity);

    List<ETLActivity> getActivitiesBetween(long start, long finish);

    void deleteActivitiesEndingBefore(long time);

    void clearActivities();
}

/*
 * Owns a chain of state records and decides how conflicting records merge.
 */
package runtime.snapshot;

import androidx.compose.runtime.snapshots.q_2;

public interface StateRecordOwner {
    q_2 getFirstStateRecord();

    void prependStateRecord(q_2 value);

    q_2 mergeRecords(q_2 previous, q_2 current, q_2 applied);
}

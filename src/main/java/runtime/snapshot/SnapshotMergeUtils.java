package runtime.snapshot;

import androidx.compose.runtime.snapshots.q_2;

/**
 * Holds the shared default behind StateRecordOwner.mergeRecords.
 */
public abstract class SnapshotMergeUtils {
    // Default merge: the records are never merged.
    public static q_2 mergeRecords(StateRecordOwner owner, q_2 previous, q_2 current, q_2 applied) {
        return null;
    }
}

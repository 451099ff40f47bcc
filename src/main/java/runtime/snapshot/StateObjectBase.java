/*
 * Base for state objects that keeps atomic bit flags and uses the default record merge.
 */
package runtime.snapshot;

import androidx.compose.runtime.AtomicInt;
import androidx.compose.runtime.snapshots.c_2;
import androidx.compose.runtime.snapshots.q_2;

public abstract class StateObjectBase implements StateRecordOwner {

    private final AtomicInt flags = new AtomicInt(0);

    public final boolean isFlagSet(int flag) {
        return (flag & c_2.a(flags.get())) != 0;
    }

    public final void setFlag(int flag) {
        // Retries compareAndSet until the bit is stored, so concurrent callers setting different
        // flags do not lose each other's updates. It returns early if any bit of the flag is
        // already set.
        while (true) {
            int old = c_2.a(flags.get());
            if ((old & flag) != 0) {
                return;
            }
            int updated = c_2.a(old | flag);
            if (flags.compareAndSet(old, updated)) {
                return;
            }
        }
    }

    @Override
    public q_2 mergeRecords(q_2 previous, q_2 current, q_2 applied) {
        // Delegates to SnapshotMergeUtils, which returns null for every input.
        return SnapshotMergeUtils.mergeRecords(this, previous, current, applied);
    }
}

/*
 * Value state that also exposes the head of its record chain.
 */
package runtime.snapshot;

import state.Record;
import state.ValueState;

public interface SnapshotStateOwner extends ValueState {
    Record getFirstRecord();
}

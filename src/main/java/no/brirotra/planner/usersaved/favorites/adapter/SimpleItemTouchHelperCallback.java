/*
 * Drives drag-to-reorder for the favorites list. Rows can be dragged up or down after a long
 * press, but headers cannot be picked up, nothing can be dropped onto position 0, and swiping is
 * off. Each drag step goes straight to the adapter's onItemMove. The first start position and the
 * latest target are kept, so that when the drag ends in clearView, onItemMoved is called once for
 * the whole drag.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import no.brirotra.planner.routeplanner.search.adapter.HeaderListItemViewHolder;
import no.brirotra.planner.utils.ItemTouchHelperViewHolder;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    /**
     * -1 means no drag is in progress; it is set on the first onMove of a drag only and reset in
     * clearView.
     */
    private int dragFrom = -1;
    private int dragTo = -1;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @SuppressWarnings("all")
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        // Header rows get no drag flags, so they cannot be picked up; swipe flags are zero for
        // every row.
        return makeMovementFlags(viewHolder instanceof HeaderListItemViewHolder ? 0 : dragFlags, swipeFlags);
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        // Keeps any dragged row out of the first position.
        return (target.getAdapterPosition() != 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {

        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Only the first step records the start: a drag from 4 through 3 to 2 gives dragFrom 4
        // and, after the last step, dragTo 2.
        if (dragFrom == -1) {
            dragFrom = fromPosition;
        }

        mAdapter.onItemMove(fromPosition, toPosition);
        dragTo = toPosition;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // When dragging stops, ItemTouchHelper calls this with a null holder, which fails
        // instanceof, so only picking a row up raises it.
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Let the view holder know that this item is being moved or dragged
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // A drag that returns to its start, or had no move step, reports nothing; the example
        // above reports onItemMoved(4, 2).
        if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo) {
            mAdapter.onItemMoved(dragFrom, dragTo);
        }

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

        // Reset so the next drag starts fresh.
        dragTo = -1;
        dragFrom = -1;
    }
}

/*
 * Drag and swipe events the touch-helper callback passes on to a list adapter.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
    void onItemMoved(int fromPosition, int toPosition);
}

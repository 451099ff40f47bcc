/*
 * Compares an old and a new list of stop-group rows for RecyclerView's DiffUtil. DiffUtil reads
 * both sizes, matches rows with areItemsTheSame, then asks areContentsTheSame whether a matched
 * row must be rebound. Both lists are held by reference, so neither may change while a diff is
 * being calculated. For a changed row, getChangePayload hands over the whole new item in a Bundle,
 * and the adapter's payload binding reads it back.
 */
package no.brirotra.planner.stopgroups.adapter;

import android.os.Bundle;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import no.brirotra.planner.stopgroups.StopGroupListItem;
import no.brirotra.planner.stopgroups.domain.StopGroup;

/**
 * Class for calculating the difference between a new list of items and the list of present items
 */
public class StopGroupItemDiffCallback extends DiffUtil.Callback {

    private final List<StopGroupListItem> oldList;
    private final List<StopGroupListItem> newList;

    StopGroupItemDiffCallback(List<StopGroupListItem> oldList, List<StopGroupListItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

        StopGroupListItem oldItem = oldList.get(oldItemPosition);
        StopGroupListItem newItem = newList.get(newItemPosition);

        String oldTitle = oldItem.getTitle();
        String newTitle = newItem.getTitle();

        StopGroup oldStopGroup = oldItem.getStopGroup();
        StopGroup newStopGroup = newItem.getStopGroup();

        // Titles count as equal only when both are non-null and equal, and the progress values
        // must match as well.
        boolean titleEquals = newTitle != null && oldTitle != null
                && oldTitle.equals(newTitle) && oldItem.getProgress() == newItem.getProgress();

        // A null title is accepted only when neither side has a stop group, so a null-titled item
        // that carries a stop group is always reported as changed.
        boolean titleNull = newTitle == null && oldTitle == null
                && oldStopGroup == null && newStopGroup == null;

        boolean objectEquals = (oldStopGroup != null && newStopGroup != null)
                && oldStopGroup.equals(newStopGroup);

        // Example: two items with the same title, equal progress, equal stop groups and the same
        // recent flag return true, but flipping isNearbyItem on one of them makes the result
        // false.
        return (titleEquals || titleNull)
                && (objectEquals || (oldStopGroup == null && newStopGroup == null))
                && oldItem.isRecentItem() == newItem.isRecentItem()
                && oldItem.isNearbyItem() == newItem.isNearbyItem();
    }

    /**
     * Rows match when their item types are equal and either their titles are equal and non-null or
     * their stop groups are equal and non-null. Two rows of one type with null title and null stop
     * group never match, so DiffUtil treats them as a removal plus an insertion.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        StopGroupListItem.ItemType oldListItemType = oldList.get(oldItemPosition).getItemType();
        StopGroupListItem.ItemType newListItemType = newList.get(newItemPosition).getItemType();

        boolean typesEqual = oldListItemType == newListItemType;

        boolean titlesEqual = typesEqual && (oldList.get(oldItemPosition).getTitle() != null
                && newList.get(newItemPosition).getTitle() != null)
                && oldList.get(oldItemPosition).getTitle().equals(newList.get(newItemPosition).getTitle());

        boolean stopGroupEqual = typesEqual && (oldList.get(oldItemPosition).getStopGroup() != null
                && newList.get(newItemPosition).getStopGroup() != null)
                && oldList.get(oldItemPosition).getStopGroup().equals(newList.get(newItemPosition).getStopGroup());

        return typesEqual && (titlesEqual || stopGroupEqual);
    }

    /**
     * DiffUtil calls this only for rows that match but whose contents differ. The new item goes
     * under the key that StopGroupListAdapter reads, and storing it this way requires
     * StopGroupListItem to be Serializable.
     */
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Bundle diff = new Bundle();
        diff.putSerializable("EXTRA", newList.get(newItemPosition));
        return diff;
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

}

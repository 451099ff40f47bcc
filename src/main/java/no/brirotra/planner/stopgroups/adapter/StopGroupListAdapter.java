/*
 * Shows stop-group rows of two kinds, headers and list items, in a RecyclerView. setItemsList
 * drops null entries, diffs the result against the current rows with StopGroupItemDiffCallback and
 * dispatches only the changes. Binding then takes a changed row from the diff payload when one is
 * present, and from the stored list otherwise. The methods that touch the list are synchronized on
 * the adapter, so replacing the list and reading it do not interleave.
 */
package no.brirotra.planner.stopgroups.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.StopGroupListItem;
import no.brirotra.planner.stopgroups.StopGroupSelectedCallback;

public class StopGroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type ids are returned by getItemViewType and switched on in onCreateViewHolder,
     * so the two methods must use the same values.
     */
    private static final int HEADER_TYPE = 1;
    private static final int ITEM_TYPE = 2;
    /**
     * The current rows, replaced in place by setItemsList and read by the count, view type and
     * bind methods.
     */
    private List<StopGroupListItem> itemsList = new ArrayList<>();
    /**
     * Held weakly so that the adapter does not keep the RecyclerView alive. It is used only to
     * scroll back to the top after an update.
     */
    final WeakReference<RecyclerView> weakRecyclerView;
    /**
     * Each item view holder receives this callback when it is created, so holders created before a
     * later setter call keep the earlier value.
     */
    private StopGroupSelectedCallback groupSelectedCallback;

    public StopGroupListAdapter(RecyclerView recyclerView) {
        this.weakRecyclerView = new WeakReference<>(recyclerView);
    }

    @Override
    public synchronized int getItemCount() {
        return itemsList.size();
    }

    @Override
    public synchronized int getItemViewType(int position) {
        StopGroupListItem listItem = itemsList.get(position);

        switch (listItem.getItemType()) {
            case HEADER_ITEM:
                return HEADER_TYPE;
            case LIST_ITEM:
                return ITEM_TYPE;
            default:
                return 0;
        }
    }

    @Override
    public synchronized void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StopGroupListItem listItem = itemsList.get(position);

        if (viewHolder instanceof StopGroupListItemViewHolder) {
            ((StopGroupListItemViewHolder) viewHolder).bind(listItem);
        } else if (viewHolder instanceof StopGroupHeaderListItemViewHolder) {
            ((StopGroupHeaderListItemViewHolder) viewHolder).bind(listItem);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(parent.getContext());
        View view;

        switch (viewType) {
            case ITEM_TYPE:
                view = mLayoutInflater.inflate(R.layout.search_list_item, parent, false);
                return new StopGroupListItemViewHolder(view, groupSelectedCallback);
            case HEADER_TYPE:
                view = mLayoutInflater.inflate(R.layout.header_view, parent, false);
                return new StopGroupHeaderListItemViewHolder(view);
        }

        return null;
    }

    public synchronized void setItemsList(List<StopGroupListItem> newList) {
        List<StopGroupListItem> filteredList = new ArrayList<>();
        boolean errorFound = false;
        // Null entries are left out of the new list and reported once to Crashlytics, so binding
        // never sees them.
        for (StopGroupListItem item : newList) {
            if (item != null) {
                filteredList.add(item);
            } else {
                errorFound = true;
            }
        }
        if (errorFound) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Found null object in newList in StopGroupListAdapter"));
        }
        // The diff must be calculated before itemsList is cleared, because the callback reads this
        // same list object as its old list.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new StopGroupItemDiffCallback(itemsList, filteredList));
        itemsList.clear();
        itemsList.addAll(filteredList);
        // Updates are dispatched only after the new rows are stored, so the item count the adapter
        // reports matches the notifications.
        result.dispatchUpdatesTo(this);

        RecyclerView recyclerView = weakRecyclerView.get();

        if (recyclerView != null) {
            // Skipped when the RecyclerView has already been garbage-collected.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public synchronized void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        StopGroupListItem item = null;

        // When DiffUtil supplied a payload, the first Bundle holds the new item. Otherwise the row
        // is read from itemsList, as in a full bind.
        if (!payloads.isEmpty()) {
            item = (StopGroupListItem) ((Bundle) payloads.get(0)).getSerializable("EXTRA");
        } else {
            item = itemsList.get(position);
        }

        if (item == null) {
            return;
        }

        if (holder instanceof StopGroupListItemViewHolder) {
            ((StopGroupListItemViewHolder) holder).bind(item);
        } else if (holder instanceof StopGroupHeaderListItemViewHolder) {
            ((StopGroupHeaderListItemViewHolder) holder).bind(item);
        }
    }

    public void setOnStopGroupSelectedCallback(StopGroupSelectedCallback groupSelectedCallback) {
        this.groupSelectedCallback = groupSelectedCallback;
    }
}

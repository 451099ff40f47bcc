/*
 * Shows route direction items as header rows or selectable rows in a RecyclerView. setItemsList
 * diffs the current items against the new ones with DiffUtil, so only changed rows are updated. It
 * then keeps a copy and scrolls back to the top. Rows bound with payloads take their item from a
 * Bundle in the first payload instead of from the list. The selection callback is handed to each
 * item holder when the holder is created, so it has to be set before rows appear.
 */
package no.brirotra.planner.routedirections.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.routedirections.RouteDirectionListItem;
import no.brirotra.planner.routedirections.RouteDirectionSelectedCallback;

public class RouteDirectionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mapped from the item's own type in getItemViewType and switched on in onCreateViewHolder.
     */
    private final static int HEADER_TYPE = 1;
    private final static int ITEM_TYPE = 2;

    /**
     * Read only in onCreateViewHolder, so holders created earlier keep the callback they were
     * given.
     */
    private RouteDirectionSelectedCallback routeDirectionSelectedCallback;

    private List<RouteDirectionListItem> itemsList = new ArrayList<>();
    /**
     * Kept only to scroll back to the top after each new list.
     */
    private final RecyclerView recyclerView;

    public RouteDirectionsListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        RouteDirectionListItem item = itemsList.get(position);
        switch (item.getItemType()) {
            case LIST_ITEM:
                return ITEM_TYPE;
            case HEADER_ITEM:
                return HEADER_TYPE;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RouteDirectionListItem item = itemsList.get(position);

        // Chooses the bind by holder class. The holder was created for the view type of the item
        // at this position.
        if (holder instanceof RouteDirectionListItemViewHolder) {
            ((RouteDirectionListItemViewHolder) holder).bind(item);
        } else if (holder instanceof RouteDirectionHeaderListItemViewHolder) {
            ((RouteDirectionHeaderListItemViewHolder) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case HEADER_TYPE:
                View view = inflater.inflate(R.layout.header_view, parent, false);
                return new RouteDirectionHeaderListItemViewHolder(view);
            case ITEM_TYPE:
                view = inflater.inflate(R.layout.route_direction_list_item, parent, false);
                return new RouteDirectionListItemViewHolder(view, routeDirectionSelectedCallback);
        }
        return null;
    }

    public void setItemsList(List<RouteDirectionListItem> itemsList) {
        // The diff compares the adapter's current items with the new ones, so it has to run before
        // this.itemsList is overwritten.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new RouteDirectionListItemDiffCallback(this.itemsList, itemsList));
        diffResult.dispatchUpdatesTo(this);

        // Copies into the adapter's own list, so the caller's list can change afterwards without
        // affecting the adapter.
        this.itemsList.clear();
        this.itemsList.addAll(itemsList);
        // Every new list starts at the top, for example when search results replace the default
        // list.
        recyclerView.scrollToPosition(0);
    }

    public void setOnRouteDirectionSelectedCallback(RouteDirectionSelectedCallback routeDirectionSelectedCallback) {
        this.routeDirectionSelectedCallback = routeDirectionSelectedCallback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        RouteDirectionListItem listItem = null;
        // An empty payload list means a full bind from the stored item. Otherwise only the first
        // payload is read, and it must be a Bundle whose "EXTRA" entry holds the updated item. If
        // that entry is missing, the result is null and the holder is left as it was.
        if (payloads.isEmpty()) {
            listItem = itemsList.get(position);
        } else {
            Bundle data = (Bundle) payloads.get(0);
            listItem = (RouteDirectionListItem) data.getSerializable("EXTRA");
        }

        if (listItem != null) {
            if (holder instanceof RouteDirectionListItemViewHolder) {
                ((RouteDirectionListItemViewHolder) holder).bind(listItem);
            } else if (holder instanceof RouteDirectionHeaderListItemViewHolder) {
                ((RouteDirectionHeaderListItemViewHolder) holder).bind(listItem);
            }
        }
    }

}

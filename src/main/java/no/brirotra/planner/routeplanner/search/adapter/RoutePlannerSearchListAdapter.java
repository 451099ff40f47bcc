/*
 * Feeds a RecyclerView with search results made of header rows and place rows. setItemsList copies
 * a new list into the adapter's own list and redraws everything. getItemViewType maps each item's
 * type to a view type, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills
 * it. The list-reading methods and setItemsList are synchronized on the adapter, so swapping the
 * list cannot interleave with a read. The place callback is handed to item holders only when they
 * are created, so it must be set before rows are first created.
 */
package no.brirotra.planner.routeplanner.search.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.databinding.SearchListItemBinding;
import no.brirotra.planner.routeplanner.search.PlaceSelectedCallback;
import no.brirotra.planner.routeplanner.search.SearchListItem;

public class RoutePlannerSearchListAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on; any other
     * item type maps to 0.
     */
    private static final int HEADER_TYPE = 1;
    private static final int ITEM_TYPE = 2;
    /**
     * The adapter owns this list: setItemsList clears and refills it instead of keeping a
     * reference to the caller's list.
     */
    private List<SearchListItem> itemsList = new ArrayList<>();
    private PlaceSelectedCallback placeSelectedCallback;
    
    @Override
    public synchronized int getItemCount() {
        return this.itemsList.size();
    }
    
    @Override
    public synchronized int getItemViewType(int position) {
        
        // A null item is logged to Crashlytics, together with its position and the whole list,
        // before its type is read.
        SearchListItem item = this.itemsList.get(position);
        if (item == null) {
            FirebaseCrashlytics.getInstance().log(
                    "Position = " + position + " data = " + itemsList.toString());
        }
        switch (this.itemsList.get(position).getItemType()) {
            
            case HEADER_ITEM:
                return HEADER_TYPE;
            
            
            case LIST_ITEM:
                return ITEM_TYPE;
            
                    default:
                return 0;
        }
        
    }
    
    @Override
    public synchronized void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder, int position) {
    
        SearchListItem item = itemsList.get(position);
        
        // The bind is chosen by the holder's class, not by the view type, and a holder of any
        // other class is left unbound.
        if (holder instanceof SearchListItemViewHolder) {
            ((SearchListItemViewHolder) holder).bind(item);
        } else if (holder instanceof HeaderListItemViewHolder) {
            ((HeaderListItemViewHolder) holder).bind(item);
        }
        
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER_TYPE:
                View headerView = inflater.inflate(
                        R.layout.search_list_header_item, parent, false);
                HeaderListItemViewHolder headerItemViewHolder = new HeaderListItemViewHolder(
                        headerView);
                return headerItemViewHolder;
            
            
            case ITEM_TYPE:
                SearchListItemBinding binding = SearchListItemBinding.inflate(
                        inflater, parent, false);
                SearchListItemViewHolder itemViewHolder = new SearchListItemViewHolder(
                        binding, placeSelectedCallback);
                return itemViewHolder;
            
            default:
                return null;
        }
    }
    
    /**
     * Nulls are dropped and reported once as a single non-fatal exception, so positions shift: [A,
     * null, B] becomes [A, B] with a count of 2.
     */
    public synchronized void setItemsList(List<SearchListItem> newList) {
        this.itemsList.clear();
        
        boolean containedNulls = false;
        for (SearchListItem item : newList) {
            
            if (item != null) {
                itemsList.add(item);
            } else {
                containedNulls = true;
            }
        }
        
        if (containedNulls) {
            FirebaseCrashlytics.getInstance().recordException(
                    new IllegalArgumentException(
                            "Found null object in newList in RoutePlannerSearchListAdapter"));
        }
        // Rebinds every visible row, because this method gives no finer change information.
        notifyDataSetChanged();
    }
    
    public void setOnPlaceSelectedCallback(PlaceSelectedCallback placeSelectedCallback) {
        this.placeSelectedCallback = placeSelectedCallback;
    }

    /**
     * For a partial bind, the first payload is read as a Bundle that holds the new item under
     * "EXTRA", as SearchItemDiffCallback builds it, and that item is shown instead of the list
     * entry. With no payload, the item at position is used. A null item leaves the holder
     * untouched.
     */
    @Override
    public synchronized void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        SearchListItem item = null;
        if(!payloads.isEmpty()) {
            Bundle b = (Bundle)payloads.get(0);
            item = (SearchListItem)b.getSerializable("EXTRA");
        } else{
            item = itemsList.get(position);
        }

        if (item != null) {
            if (holder instanceof SearchListItemViewHolder) {
                ((SearchListItemViewHolder) holder).bind(item);
            } else if (holder instanceof HeaderListItemViewHolder) {
                ((HeaderListItemViewHolder) holder).bind(item);
            }
        }
    }
}

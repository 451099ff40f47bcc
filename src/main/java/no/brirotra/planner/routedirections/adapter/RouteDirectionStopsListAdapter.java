/*
 * Fills a RecyclerView with the stops of one route direction, mixing header rows, nearby stop rows
 * and pathway rows of passing times. getItemViewType maps each item's class to a view type, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder casts the holder
 * and item back by that same class. Each pathway row is also told whether it opens or closes a run
 * of consecutive pathway rows, which depends on its neighbours. The service mode icon is looked up
 * once from the route direction and given to every pathway row.
 */
package no.brirotra.planner.routedirections.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.departure.adapter.PathwayItemViewHolder;
import no.brirotra.planner.departure.adapter.StopClickListener;
import no.brirotra.planner.departure.adapter.StopPassingTimeClickListener;
import no.brirotra.planner.routeplanner.search.adapter.HeaderListItemViewHolder;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.utils.ServiceModeHelper;

public class RouteDirectionStopsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any three distinct values work, as long as getItemViewType and onCreateViewHolder use the
     * same ones.
     */
    private final int HEADER_TYPE = 0;
    private final int STOP_TYPE = 1;
    private final int PATHWAY_TYPE = 2;

    private final List<RouteDirectionStopListItem> itemList = new ArrayList<>();

    /**
     * Handed to each pathway holder at creation, whereas stopClickListener is passed on every bind
     * of a stop row.
     */
    private final StopPassingTimeClickListener clickListener;
    private final StopClickListener stopClickListener;
    private final int serviceModeIcon;

    public RouteDirectionStopsListAdapter(StopPassingTimeClickListener clickListener, StopClickListener stopClickListener, RouteDirection routeDirection) {
        this.clickListener = clickListener;
        this.stopClickListener = stopClickListener;
        // Resolved once here, so every pathway row uses the icon for this route direction's
        // service mode.
        this.serviceModeIcon = ServiceModeHelper.getIconResForServiceMode(routeDirection.serviceMode);
    }

    /**
     * Row 0 always counts as first. Any other row counts as first when the row above is not a
     * pathway row. For example, in [Header, Pathway, Pathway, Stop], row 1 is first because row 0
     * is a header.
     */
    private boolean isFirstPathwayItem(int position) {
        if (position == 0) {
            return true;
        } else if (position > 0 && position < getItemCount()) {
            return !(itemList.get(position - 1) instanceof RouteDirectionStopListItem.PathwayItem);
        } else {
            // Negative positions and positions past the end return false.
            return false;
        }
    }

    /**
     * The last row always counts as last. Any other row counts as last when the row below is not a
     * pathway row. For example, in [Header, Pathway, Pathway, Stop], row 2 is last because row 3
     * is a stop.
     */
    private boolean isLastPathwayItem(int position) {
        if (position == getItemCount() - 1) {
            return true;
        } else if ( position >= 0 && position < getItemCount() - 1) {
            return !(itemList.get(position + 1) instanceof RouteDirectionStopListItem.PathwayItem);
        } else {
            // Negative positions and positions past the end return false.
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        RouteDirectionStopListItem item = itemList.get(position);
        if(item instanceof RouteDirectionStopListItem.PathwayItem) {
            return PATHWAY_TYPE;
        } else if (item instanceof RouteDirectionStopListItem.NearbyStopItem) {
            return STOP_TYPE;
        } else if (item instanceof RouteDirectionStopListItem.HeaderItem) {
            return HEADER_TYPE;
        }

        // Items of any other class get the header type. onBindViewHolder then leaves that holder
        // unbound, because none of its branches match.
        return HEADER_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RouteDirectionStopListItem item = itemList.get(position);
        // The casts hold because onCreateViewHolder built this holder from the type that
        // getItemViewType derived from the same item.
        if(item instanceof RouteDirectionStopListItem.HeaderItem) {
            HeaderListItemViewHolder viewHolder = (HeaderListItemViewHolder) holder;
            RouteDirectionStopListItem.HeaderItem headerItem = (RouteDirectionStopListItem.HeaderItem) item;
            viewHolder.bind(headerItem.headerText, headerItem.showProgress, null);
        }
        else if (item instanceof RouteDirectionStopListItem.NearbyStopItem) {
            StopViewHolder viewHolder = (StopViewHolder) holder;

            viewHolder.bind(((RouteDirectionStopListItem.NearbyStopItem) item).stop, stopClickListener);
        } else if (item instanceof RouteDirectionStopListItem.PathwayItem) {
            PathwayItemViewHolder viewHolder = (PathwayItemViewHolder) holder;

            // The first and last flags are computed at bind time from the neighbouring items, so
            // they are current only for rows bound after the latest list change.
            viewHolder.bind(((RouteDirectionStopListItem.PathwayItem) item).stopPassingTime,
                    isFirstPathwayItem(position),
                    isLastPathwayItem(position),
                    false,
                    serviceModeIcon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == PATHWAY_TYPE) {
            View itemView = inflater.inflate(R.layout.pathway_list_item, parent, false);
            return new PathwayItemViewHolder(itemView, clickListener);
        } else if (viewType == STOP_TYPE) {
            View itemView = inflater.inflate(R.layout.search_list_item, parent, false);
            return new StopViewHolder(itemView);
        } else if (viewType == HEADER_TYPE) {
            View itemView = inflater.inflate(R.layout.header_view, parent, false);
            return new HeaderListItemViewHolder(itemView);
        }
        return null;
    }

    public void setListData(List<RouteDirectionStopListItem> newList) {
        // Copies the items, so later changes to newList do not reach the adapter. A full rebind is
        // needed because adding or removing one row can change the first and last flags of its
        // neighbours.
        itemList.clear();
        itemList.addAll(newList);
        notifyDataSetChanged();
    }
}

/*
 * Shows favorites of several kinds (headers, saved departures, saved travels and from-to routes)
 * in one RecyclerView list and lets the user reorder them by dragging. setListItems diffs the new
 * list against the shown one with FavoriteDiffUtil and also keeps a second copy that drag handling
 * reads. Each live drag step from SimpleItemTouchHelperCallback swaps items in the shown list
 * through onItemMove. When the drag ends, onItemMoved maps the start and end positions back to
 * groups in that copy and reports either a reorder within one group or a move between groups to
 * FavoritesChangeCallback.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.databinding.DepartureItemViewBinding;
import no.brirotra.planner.databinding.FromToViewBinding;
import no.brirotra.planner.databinding.TravelItemViewBinding;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.routeplanner.search.adapter.HeaderListItemViewHolder;
import no.brirotra.planner.routeplanner.travelplans.details.list.OnMessageClickedCallback;
import no.brirotra.planner.usersaved.favorites.FavoriteItem;
import no.brirotra.planner.utils.TravelPlanDescriptionHelper;

public class FavoritesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Handed to each view holder when the holder is created, so setOnClickListener must be called
     * before holders are made; holders made earlier keep the earlier value.
     */
    private FavoriteItemClickListener clickListener;
    private static final int HEADER_TYPE = 0;
    private static final int DEPARTURE_TYPE = 1;
    private static final int TRAVEL_TYPE = 2;
    private static final int FROM_TO_TYPE = 3;
    /**
     * Order as last given to setListItems. Drag steps do not change it, so positions reported at
     * the end of a drag are looked up in the order the drag started from; only setListItems
     * refreshes it.
     */
    private final List<FavoriteItem> originalFavoritesItemList = new ArrayList<>();
    /**
     * Order currently shown, swapped step by step while dragging; item count, binding and view
     * types all read this list.
     */
    private final List<FavoriteItem> favoritesItemList = new ArrayList<>();

    private OnMessageClickedCallback messageClickedCallback;

    private TravelPlanDescriptionHelper helper;

    private FavoritesChangeCallback favoritesChangeCallback;

    public FavoritesListAdapter(TravelPlanDescriptionHelper helper, FavoritesChangeCallback favoritesChangeCallback) {
        this.helper = helper;
        this.favoritesChangeCallback = favoritesChangeCallback;
    }

    /**
     * Maps a position in the pre-drag order to its group: item rows by their kind, header rows by
     * the adapterType they carry. The default branch is reached only if getViewTypeForPosition
     * returns something outside its four values, which it does not.
     */
    private FavoriteAdapterType getTypeForPosition(int position) {
        int viewHolderType = getViewTypeForPosition(position);
        switch (viewHolderType) {
            case TRAVEL_TYPE:
                return FavoriteAdapterType.FAVORITE_TRAVEL;
            case DEPARTURE_TYPE:
                return FavoriteAdapterType.FAVORITE_DEPARTURE;
            case FROM_TO_TYPE:
                return FavoriteAdapterType.FAVORITE_ROUTE;
            case HEADER_TYPE:
                FavoriteItem.Header header = (FavoriteItem.Header) originalFavoritesItemList.get(position);
                return header.adapterType;
            default:
                FavoriteItem.Header theHeader = (FavoriteItem.Header) originalFavoritesItemList.get(position);
                return theHeader.adapterType;

        }
    }

    /**
     * Same mapping as getItemViewType, but over originalFavoritesItemList; an item of none of the
     * four kinds falls back to HEADER_TYPE.
     */
    private int getViewTypeForPosition(int position) {
        FavoriteItem favoriteItem = originalFavoritesItemList.get(position);
        int viewHolderType = -1;

        if (favoriteItem instanceof FavoriteItem.DepartureItem) {
            viewHolderType = DEPARTURE_TYPE;
        } else if (favoriteItem instanceof FavoriteItem.TravelItem) {
            viewHolderType = TRAVEL_TYPE;
        } else if (favoriteItem instanceof FavoriteItem.FromToTupleItem) {
            viewHolderType = FROM_TO_TYPE;
        } else if (favoriteItem instanceof FavoriteItem.Header) {
            viewHolderType = HEADER_TYPE;
        }

        if (viewHolderType != -1) {
            return viewHolderType;
        }
        return HEADER_TYPE;
    }

    @Override
    public int getItemCount() {
        return favoritesItemList.size();
    }

    /**
     * Kind of the row as currently shown; onCreateViewHolder relies on these four values.
     */
    @Override
    public int getItemViewType(int position) {
        FavoriteItem favoriteItem = favoritesItemList.get(position);
        int viewHolderType = -1;

        if (favoriteItem instanceof FavoriteItem.DepartureItem) {
            viewHolderType = DEPARTURE_TYPE;
        } else if (favoriteItem instanceof FavoriteItem.TravelItem) {
            viewHolderType = TRAVEL_TYPE;
        } else if (favoriteItem instanceof FavoriteItem.FromToTupleItem) {
            viewHolderType = FROM_TO_TYPE;
        } else if (favoriteItem instanceof FavoriteItem.Header) {
            viewHolderType = HEADER_TYPE;
        }

        if (viewHolderType != -1) {
            return viewHolderType;
        }
        return HEADER_TYPE;
    }

    /**
     * Full bind, used when no payload applies. It dispatches on the item's kind and casts the
     * holder to the type onCreateViewHolder made for that kind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteItem favoritesItem = favoritesItemList.get(position);

        if (favoritesItem instanceof FavoriteItem.Header) {
            HeaderListItemViewHolder headerListItemViewHolder = (HeaderListItemViewHolder) holder;
            FavoriteItem.Header header = (FavoriteItem.Header) favoritesItem;
            headerListItemViewHolder.bind(header.headerText, false, null);
        } else if (favoritesItem instanceof FavoriteItem.DepartureItem) {
            DepartureItemViewHolder departureItemViewHolder = (DepartureItemViewHolder) holder;
            FavoriteItem.DepartureItem departureItem = (FavoriteItem.DepartureItem) favoritesItem;
            departureItemViewHolder.bind(departureItem.departure, messageClickedCallback);
        } else if (favoritesItem instanceof FavoriteItem.TravelItem) {
            TravelItemViewHolder travelItemViewHolder = (TravelItemViewHolder) holder;
            FavoriteItem.TravelItem travelItem = (FavoriteItem.TravelItem) favoritesItem;
            travelItemViewHolder.bind(travelItem.travel, helper);
        } else if (favoritesItem instanceof FavoriteItem.FromToTupleItem) {
            FromToItemViewHolder fromToItemViewHolder = (FromToItemViewHolder) holder;
            FavoriteItem.FromToTupleItem theFromToItem = (FavoriteItem.FromToTupleItem) favoritesItem;
            fromToItemViewHolder.bind(theFromToItem.fromToTuple);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The change payload is the new item itself
        FavoriteItem favoritesItem;
        // Payloads can hold several entries when changes are merged. Only the first is used, since
        // each payload is a whole item; with no payload, the item is read from the shown list.
        if (payloads.size() > 0) {
            favoritesItem = (FavoriteItem) payloads.get(0);
        } else {
            favoritesItem = favoritesItemList.get(position);
        }

        if (favoritesItem instanceof FavoriteItem.Header) {
            HeaderListItemViewHolder headerListItemViewHolder = (HeaderListItemViewHolder) holder;
            FavoriteItem.Header header = (FavoriteItem.Header) favoritesItem;
            headerListItemViewHolder.bind(header.headerText, false, null);
        } else if (favoritesItem instanceof FavoriteItem.DepartureItem) {
            DepartureItemViewHolder departureItemViewHolder = (DepartureItemViewHolder) holder;
            FavoriteItem.DepartureItem departureItem = (FavoriteItem.DepartureItem) favoritesItem;
            departureItemViewHolder.bind(departureItem.departure, messageClickedCallback);
        } else if (favoritesItem instanceof FavoriteItem.TravelItem) {
            TravelItemViewHolder travelItemViewHolder = (TravelItemViewHolder) holder;
            FavoriteItem.TravelItem travelItem = (FavoriteItem.TravelItem) favoritesItem;
            travelItemViewHolder.bind(travelItem.travel, helper);
        } else if (favoritesItem instanceof FavoriteItem.FromToTupleItem) {
            FromToItemViewHolder fromToItemViewHolder = (FromToItemViewHolder) holder;
            FavoriteItem.FromToTupleItem theFromToItem = (FavoriteItem.FromToTupleItem) favoritesItem;
            fromToItemViewHolder.bind(theFromToItem.fromToTuple);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;

        // viewType comes from getItemViewType, which returns only these four values, so the
        // default branch is not reached through it.
        switch (viewType) {
            case DEPARTURE_TYPE:
                DepartureItemViewBinding departureItemViewBinding = DepartureItemViewBinding.inflate(layoutInflater, parent, false);
                return new DepartureItemViewHolder(departureItemViewBinding, clickListener);

            case TRAVEL_TYPE:
                TravelItemViewBinding travelItemViewBinding = TravelItemViewBinding.inflate(layoutInflater, parent, false);
                return new TravelItemViewHolder(travelItemViewBinding, clickListener);

            case FROM_TO_TYPE:
                FromToViewBinding fromToViewBinding = FromToViewBinding.inflate(layoutInflater, parent, false);
                return new FromToItemViewHolder(fromToViewBinding, clickListener);

            case HEADER_TYPE:
                // Headers use a plain layout and a holder that takes no click listener.
                view = layoutInflater.inflate(R.layout.header_list_item, parent, false);
                return new HeaderListItemViewHolder(view);

            default:
                return null;
        }
    }

    /**
     * Called for each step of a drag. Swapping neighbour by neighbour moves one item and shifts
     * the ones in between by one place: a move from 1 to 3 swaps (1,2) and then (2,3), so the item
     * at 1 ends at 3 and the items at 2 and 3 move up to 1 and 2.
     */
    @Override
    public void onItemMove(int fromPos, int toPos) {

        if (fromPos < toPos) {
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(favoritesItemList, i, i + 1);
            }
        } else {
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(favoritesItemList, i, i - 1);
            }
        }
        // The list is already changed when RecyclerView is told of the move, and the callback is
        // told after both.
        notifyItemMoved(fromPos, toPos);

        favoritesChangeCallback.onItemMove(fromPos, toPos);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * Called once when a drag ends, with the start and end positions of the whole drag. Both are
     * looked up in the pre-drag order, so they name the dragged item and the row it was dropped
     * onto.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {

        FavoriteAdapterType fromAdapter = getTypeForPosition(fromPosition);
        FavoriteAdapterType toAdapterType = getTypeForPosition(toPosition);
        int toViewType = getViewTypeForPosition(toPosition);
        // Dropping onto a header row counts as landing in the group above it. Example: a travel
        // row sits at 2, a header carrying FAVORITE_DEPARTURE sits at 3, and a departure is
        // dragged from 4 to 3. Both types start as FAVORITE_DEPARTURE, but since 3 is a header the
        // target becomes the type at 2, FAVORITE_TRAVEL, so a group move is reported.
        if (fromAdapter == toAdapterType && toViewType == HEADER_TYPE) {
            toAdapterType = getTypeForPosition(toPosition -1);
        }
        // Same group: collect the items of that group's kind in their new shown order and report
        // them; headers and items of other kinds are left out.
        if (fromAdapter == toAdapterType) {
            List<FavoriteItem> favoriteItems = new ArrayList<>();
            for (FavoriteItem favoriteItem: favoritesItemList) {

                if (fromAdapter == FavoriteAdapterType.FAVORITE_DEPARTURE && favoriteItem instanceof FavoriteItem.DepartureItem) {
                    favoriteItems.add(favoriteItem);
                }
                if (fromAdapter == FavoriteAdapterType.FAVORITE_ROUTE && favoriteItem instanceof FavoriteItem.FromToTupleItem) {
                    favoriteItems.add(favoriteItem);
                }
                if (fromAdapter == FavoriteAdapterType.FAVORITE_TRAVEL && favoriteItem instanceof FavoriteItem.TravelItem) {
                    favoriteItems.add(favoriteItem);
                }
            }
            favoritesChangeCallback.favoriteItemsReordered(favoriteItems);

            return;
        }
        else {
            // Different groups: only the two group types are reported, and the shown list keeps
            // its swapped order until the next setListItems.
            favoritesChangeCallback.favoriteGroupReordered(fromAdapter, toAdapterType);
        }
    }

    /**
     * The diff must be computed before the shown list is cleared, because FavoriteDiffUtil reads
     * that same list as its old side. Both lists get copies of the given references, so later
     * changes to the caller's list do not reach them. Updates are dispatched last, when the
     * adapter already reports the new contents.
     */
    public void setListItems(List<FavoriteItem> listItems) {

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FavoriteDiffUtil(favoritesItemList, listItems));
        favoritesItemList.clear();
        favoritesItemList.addAll(listItems);

        originalFavoritesItemList.clear();
        originalFavoritesItemList.addAll(listItems);
        diffResult.dispatchUpdatesTo(this);
    }

    public void setOnClickListener(FavoriteItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnMessageClickListener(OnMessageClickedCallback messageClickedCallback) {
        this.messageClickedCallback = messageClickedCallback;
    }

}

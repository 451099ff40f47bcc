/*
 * Compares the favorites list shown before an update with the new one so RecyclerView can animate
 * only what changed. Items are matched by kind alone, while contents are compared by the value
 * each item wraps, except departures, which always count as changed. Every change carries the new
 * item as its payload, and the list adapter binds that payload directly.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.usersaved.favorites.FavoriteItem;

public class FavoriteDiffUtil extends DiffUtil.Callback {

    private final List<FavoriteItem> oldList;

    private final List<FavoriteItem> newList;


    public FavoriteDiffUtil(List<FavoriteItem> oldList, List<FavoriteItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        FavoriteItem oldItem = oldList.get(oldItemPosition);
        FavoriteItem newItem = newList.get(newItemPosition);

        // Any two items of the same kind count as the same item, whatever they wrap, so DiffUtil
        // sees a changed entry rather than a removal plus an insert; items of different kinds
        // never match.
        if (oldItem instanceof FavoriteItem.TravelItem && newItem instanceof FavoriteItem.TravelItem) {
            return true;
        }
        if (oldItem instanceof FavoriteItem.FromToTupleItem && newItem instanceof FavoriteItem.FromToTupleItem) {
            return true;
        }
        if (oldItem instanceof FavoriteItem.DepartureItem && newItem instanceof FavoriteItem.DepartureItem) {
            return true;
        }
        if (oldItem instanceof FavoriteItem.Header && newItem instanceof FavoriteItem.Header) {
            return true;
        }

        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FavoriteItem oldItem = oldList.get(oldItemPosition);
        FavoriteItem newItem = newList.get(newItemPosition);

        if (oldItem instanceof FavoriteItem.DepartureItem && newItem instanceof FavoriteItem.DepartureItem) {
            // Departures are always rebound
            return false;
        }

        // Routes, travels and headers are compared with equals on the wrapped value or the header
        // text; any other pair, which areItemsTheSame would not match, gives false.
        if (oldItem instanceof FavoriteItem.FromToTupleItem && newItem instanceof FavoriteItem.FromToTupleItem) {
            FromToTuple oldFromToTuple = ((FavoriteItem.FromToTupleItem) oldItem).fromToTuple;
            FromToTuple newFromToTuple = ((FavoriteItem.FromToTupleItem) newItem).fromToTuple;
            return oldFromToTuple.equals(newFromToTuple);
        }

        if (oldItem instanceof FavoriteItem.TravelItem && newItem instanceof FavoriteItem.TravelItem) {
            return ((FavoriteItem.TravelItem) oldItem).travel.equals(((FavoriteItem.TravelItem) newItem).travel);
        }

        if (oldItem instanceof FavoriteItem.Header && newItem instanceof FavoriteItem.Header) {
            return ((FavoriteItem.Header) oldItem).headerText.equals(((FavoriteItem.Header) newItem).headerText);
        }

        return false;
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // Only the new list is read here: by the time setListItems dispatches the result, the old
        // list it passed in (the adapter's own list) already holds the new items.
        return newList.get(newItemPosition);
    }
}

/*
 * Told by the list adapter about drags: each drag step by position, and at the end of a drag
 * either one group's items in their new order or a move between two groups.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

import java.util.List;

import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.usersaved.favorites.FavoriteItem;

public interface FavoritesChangeCallback {
    void favoriteItemsReordered(List<FavoriteItem> favoritesItems);
    void favoriteGroupReordered(FavoriteAdapterType from, FavoriteAdapterType to);

    void onItemMove(int fromPosition, int toPosition);
}

/*
 * Called with the tapped favorite, for a tap on the row itself or on its remove button.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

import no.brirotra.planner.usersaved.favorites.FavoriteItem;

public interface FavoriteItemClickListener {
    void onFavoriteItemClicked(FavoriteItem favoriteItem);
    void onRemoveItemClicked(FavoriteItem favoriteItem);
}

/*
 * Holds what the favorites screen renders: the merged items, null after a failed load, a loading
 * flag and an error; Serializable, and bind restores from one.
 */
package no.brirotra.planner.usersaved.favorites;

import java.io.Serializable;
import java.util.List;

class FavoritesViewState implements Serializable {

    final List<FavoriteItem> favoritesItemList;
    final boolean isLoading;
    final Throwable error;

    FavoritesViewState(List<FavoriteItem> favoritesItemList, boolean isLoading, Throwable error) {
        this.favoritesItemList = favoritesItemList;
        this.isLoading = isLoading;
        this.error = error;
    }
}

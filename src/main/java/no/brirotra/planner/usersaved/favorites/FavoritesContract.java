/*
 * Defines the two sides of the favorites screen. The view draws a whole FavoritesViewState at once
 * and exposes refresh-button clicks. The presenter is bound to a view with any restored state,
 * handles removals, and, as a FavoritesChangeCallback, receives drag moves.
 */
package no.brirotra.planner.usersaved.favorites;

import io.reactivex.Observable;

import no.brirotra.planner.usersaved.favorites.adapter.FavoritesChangeCallback;
import no.brirotra.planner.utils.Lifecycle;

public class FavoritesContract {

    interface View extends Lifecycle.View {
        void render(FavoritesViewState viewState);
        Observable getUpdateButtonClickObserver();
    }

    interface Presenter extends Lifecycle.Presenter, FavoritesChangeCallback  {
        void bind(View view, FavoritesViewState currentViewState);

        void onRemoveItemClicked(FavoriteItem item);

        @Override
        void onItemMove(int fromPosition, int toPosition);
    }
}

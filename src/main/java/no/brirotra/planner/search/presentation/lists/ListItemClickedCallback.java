/*
 * A listener for rows of item type T, told of long clicks and selections together with two flags
 * for each.
 */
package no.brirotra.planner.search.presentation.lists;

import androidx.annotation.NonNull;

public interface ListItemClickedCallback<T> {

    void onItemLongClick(@NonNull T t, boolean longClickConsumed, boolean canBeLongClicked);

    void onItemSelected(@NonNull T t, boolean buttonClicked, boolean canBeClicked);
}

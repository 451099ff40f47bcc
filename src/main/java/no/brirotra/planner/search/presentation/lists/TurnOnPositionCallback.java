/*
 * A listener with one method, called when the turn-on-position control is clicked.
 */
package no.brirotra.planner.search.presentation.lists;

public interface TurnOnPositionCallback {
    void onTurnOnPositionClicked();
}

/*
 * Presenter for the more-options screen. It supplies the default and the current values of the
 * transport-mode flags (keyed by string), the walk speed and the changeover minutes, and it is
 * told when the user saves them.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation;

import java.util.Map;

import no.brirotra.planner.routeplanner.travelplans.domain.WalkSpeed;

public interface MoreOptionsPresenter {

	Map<String, Boolean> loadDefaultTransportationOptions();

	WalkSpeed loadDefaultWalkSpeed();

	int loadDefaultChangeoverMinutes();

	Map<String, Boolean> loadTransportationOptions();

	WalkSpeed loadWalkSpeed();

	int loadChangeoverMinutes();

	void onMoreOptionsSaved();
}

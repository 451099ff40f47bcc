/*
 * Receives taps on a travel plan row's message list or occupancy indicator; the adapter passes one
 * to each plan row it binds.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation;

import java.util.List;

import no.brirotra.planner.message.domain.Message;

public interface TravelPlanItemClickedCallback {

	void onMessageListClicked(List<? extends Message> messageList);

	void onOccupancyClicked();

}

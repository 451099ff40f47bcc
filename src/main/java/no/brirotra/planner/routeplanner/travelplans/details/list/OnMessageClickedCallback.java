/*
 * Callback taking the list of messages behind a clicked message item.
 */
package no.brirotra.planner.routeplanner.travelplans.details.list;

import java.util.List;

import no.brirotra.planner.message.domain.Message;

public interface OnMessageClickedCallback {
    void onMessageClicked(List<? extends Message> messages);
}

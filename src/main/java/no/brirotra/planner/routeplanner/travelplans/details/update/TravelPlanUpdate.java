/*
 * Live state of one call in a travel plan, as TravelPlanUpdateMarshaller builds it from one batch
 * response item; Serializable so it can sit in the details view state.
 */
package no.brirotra.planner.routeplanner.travelplans.details.update;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.routeplanner.travelplans.domain.Occupancy;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.PassingTimeStatus;
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop;

public class TravelPlanUpdate implements Serializable {
    /**
     * Null, not empty, when the response carried no notes; intermediates behaves the same way.
     */
    public List<Note> notes;
    public List<Message> messages;
    /** The first of the messages, as the older travel plan screen shows it. */
    public Message message;
    public String identifier;
    public String displayTime;
    public PassingTimeStatus status;
    public List<IntermediateStop> intermediates;
    public Occupancy occupancy;
    public String authorityName;
    public boolean passed;
    public Date expectedTime;
    public Date expectedEndTime;
}

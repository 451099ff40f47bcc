/*
 * One leg of a travel plan, a walk, route or interchange, with planned and expected times, call
 * and trip identifiers, route and stop data, messages, notes and booking arrangements. Equality
 * and hashing look at planned, identifying fields rather than live ones, and TravelPlan.equals
 * uses that equality when it compares step lists. The other methods answer small questions over
 * these fields: service mode, whether the step has passed, validity, real time and wait.
 */
package no.brirotra.planner.routeplanner.travelplans.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.PassingTimeStatus;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TravelStep implements Serializable {

    public TravelStepType type;
    public Date startTime;
    public Date endTime;
    public Date expectedStartTime;
    public Date expectedEndTime;
    public boolean passed;
    public String distance;
    public String stopIdentifier;
    public String duration;
    public PassingTimeStatus status;
    public String path;
    public String tripIdentifier;
    /**
     * TravelPlanUpdater sends this id to fetch live call data; steps where it is null or empty are
     * left out of that request.
     */
    public String callIdentifier;
    public String waitDuration;
    public String routeDirectionIdentifier;
    public RouteDirection routeDirection;
    public String authorityName;
    public List<Message> messages;
    /** The first of the messages: the older travel plan screens show one. */
    public Message message;
    public Stop stop;
    public List<IntermediateStop> intermediates;
    public boolean toInterchange;
    public boolean fromInterchange;
    public List<Note> notes;
    public Occupancy occupancy;
    public String displayTime;
    public BookingArrangements bookingArrangements;

    public ServiceMode getServiceMode() {
        // The route direction wins; the stop's first service mode is only a fallback, and with
        // neither null is returned, so a step with no route direction and a stop listing two modes
        // gives the first of them.
        if (routeDirection != null) {
            return routeDirection.serviceMode;
        }
        if (stop != null && stop.hasServiceModes()) {
            return stop.serviceModes[0];
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TravelStep that = (TravelStep) o;

        // Each field is compared null-safely: two nulls match, a null and a value do not.
        if (callIdentifier != null
                ? !callIdentifier.equals(that.callIdentifier)
                : that.callIdentifier != null) {
            return false;
        }
        if (displayTime != null
                ? !displayTime.equals(that.displayTime)
                : that.displayTime != null) {
            return false;
        }
        if (distance != null
                ? !distance.equals(that.distance)
                : that.distance != null) {
            return false;
        }
        if (duration != null
                ? !duration.equals(that.duration)
                : that.duration != null) {
            return false;
        }
        if (endTime != null
                ? !endTime.equals(that.endTime)
                : that.endTime != null) {
            return false;
        }
        if (path != null
                ? !path.equals(that.path)
                : that.path != null) {
            return false;
        }
        if (routeDirection != null
                ? !routeDirection.equals(that.routeDirection)
                : that.routeDirection != null) {
            return false;
        }
        if (routeDirectionIdentifier != null
                ? !routeDirectionIdentifier.equals(that.routeDirectionIdentifier)
                : that.routeDirectionIdentifier != null) {
            return false;
        }
        if (startTime != null
                ? !startTime.equals(that.startTime)
                : that.startTime != null) {
            return false;
        }
        // status and type are enums, so identity comparison is enough.
        if (status != that.status) {
            return false;
        }
        if (stop != null
                ? !stop.equals(that.stop)
                : that.stop != null) {
            return false;
        }
        if (stopIdentifier != null
                ? !stopIdentifier.equals(that.stopIdentifier)
                : that.stopIdentifier != null) {
            return false;
        }
        if (tripIdentifier != null
                ? !tripIdentifier.equals(that.tripIdentifier)
                : that.tripIdentifier != null) {
            return false;
        }
        if (type != that.type) {
            return false;
        }
        if (waitDuration != null
                ? !waitDuration.equals(that.waitDuration)
                : that.waitDuration != null) {
            return false;
        }

        // expectedStartTime, expectedEndTime, passed, authorityName, message, intermediates, the
        // interchange flags, occupancy and bookingArrangements are not compared, so steps that
        // differ only in these count as equal.
        if (messages != null
                ? !messages.equals(that.messages)
                : that.messages != null) {
            return false;
        }
        if (notes != null
                ? !notes.equals(that.notes)
                : that.notes != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds in each field hash with the factor 31 over the fields equals compares, minus
        // messages and notes; using a subset keeps equal steps hashing alike, and two fields
        // hashing to 3 and 5 give 31*3+5 = 98.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = 31 * result + (distance != null ? distance.hashCode() : 0);
        result = 31 * result + (stopIdentifier != null ? stopIdentifier.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (tripIdentifier != null ? tripIdentifier.hashCode() : 0);
        result = 31 * result + (callIdentifier != null ? callIdentifier.hashCode() : 0);
        result = 31 * result + (waitDuration != null ? waitDuration.hashCode() : 0);
        result =
                31
                        * result
                        + (routeDirectionIdentifier != null ? routeDirectionIdentifier.hashCode() : 0);
        result = 31 * result + (routeDirection != null ? routeDirection.hashCode() : 0);
        result = 31 * result + (stop != null ? stop.hashCode() : 0);
        result = 31 * result + (displayTime != null ? displayTime.hashCode() : 0);
        return result;
    }

    public boolean hasPassed() {
        // Judged on the planned endTime, not expectedEndTime.
        return BrirotraDateUtils.dateHasPassed(endTime);
    }

    public boolean isValid() {
        // Only a ROUTE step needs a route direction; walk and interchange steps are always valid.
        if (type == TravelStepType.ROUTE && routeDirection == null) {
            return false;
        }
        return true;
    }

    /** As PassingTime.hasRealTime: a real-time status and a time to show. */
    public boolean hasRealTime() {
        // UNKNOWN and SCHEDULE never count, nor does a null or empty displayTime; a null status
        // with a displayTime does count, since it equals neither.
        return status != PassingTimeStatus.UNKNOWN && status != PassingTimeStatus.SCHEDULE && displayTime != null && !displayTime.isEmpty();
    }

    public boolean hasWaitDuration() {
        // True only for a non-null, non-empty text; the text is not parsed.
        return waitDuration != null && !waitDuration.isEmpty();
    }
}

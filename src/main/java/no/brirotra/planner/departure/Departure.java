/*
 * Pairs a route direction with a stop, plus an optional trip id and start time. It answers screen
 * questions about notes, service messages and passing times by reading the route direction's
 * lists. Equality and hash code use only the route direction and the stop, so two departures for
 * the same pair are equal whatever their trip, start time or unavailable flag.
 */
package no.brirotra.planner.departure;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.PassingTime;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;

public class Departure implements Serializable {
    private String tripId;
    private RouteDirection routeDirection;
    private Stop stop;
    private Date startTime;
    /** Set when the back end no longer answers for this stop and route direction; not stored. */
    private transient boolean unavailable;

    public Departure(RouteDirection routeDirection, Stop stop) {
        this.routeDirection = routeDirection;
        this.stop = stop;
    }

    /**
     * The route direction needs at least one message: get(0) throws on an empty list, and a null
     * list throws NullPointerException.
     */
    public String getFirstShortServiceMessage() {
        return routeDirection.messages.get(0).shortMessage;
    }

    public List<Note> getNotes() {
        return routeDirection.notes;
    }

    public RouteDirection getRouteDirection() {
        return routeDirection;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Stop getStop() {
        return stop;
    }

    public String getTripId() {
        return tripId;
    }

    boolean hasNote() {
        // A null list and an empty one both count as having no note.
        List<Note> notes = routeDirection.notes;
        return notes != null && !notes.isEmpty();
    }

    /** The older screens' name for getFirstShortServiceMessage. */
    public String getShortServiceMessage() {
        return getFirstShortServiceMessage();
    }

    public boolean isUnavailable() {
        return unavailable;
    }

    public void setUnavailable(boolean unavailable) {
        this.unavailable = unavailable;
    }

    /**
     * With no passing times shown yet there is nothing to keep on screen, so an update shows its
     * progress instead.
     */
    public boolean shouldShowProgressForPassingTimeUpdate() {
        List<PassingTime> passingTimes = routeDirection.passingTimes;
        return passingTimes == null || passingTimes.isEmpty();
    }

    public boolean hasServiceMessage() {
        return routeDirection.hasServiceMessage();
    }

    public void setRouteDirection(RouteDirection routeDirection) {
        this.routeDirection = routeDirection;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setStop(Stop stop) {
        this.stop = stop;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Departure departure = (Departure) o;

        // tripId, startTime and unavailable are left out, matching hashCode. When either side's
        // field is null, the two are equal only if both are null.
        if (routeDirection != null ? !routeDirection.equals(departure.routeDirection) : departure.routeDirection != null)
            return false;
        return stop != null ? stop.equals(departure.stop) : departure.stop == null;

    }

    @Override
    public int hashCode() {
        // A null field counts as 0, so with both fields null the result is 31 * 0 + 0 = 0.
        int result = routeDirection != null ? routeDirection.hashCode() : 0;
        result = 31 * result + (stop != null ? stop.hashCode() : 0);
        return result;
    }
}

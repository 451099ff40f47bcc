/*
 * A serializable line direction that serves both as a search item and as search list content. It
 * holds identifiers, a destination name, one service mode, and lists of messages, stops, passing
 * times and notes. Its SearchItem methods give the line number as id, the destination as
 * description, no place type, and an accessibility text built from its service mode.
 * toSearchListItem wraps it in a route-direction row.
 */
package no.brirotra.planner.stopgroups.domain;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.search.presentation.lists.SearchListContent;
import no.brirotra.planner.search.presentation.lists.SearchListItem;

public class RouteDirection implements Serializable, SearchListContent, SearchItem {
    public String identifier;
    public String publicIdentifier;
    public String directionName;
    public String direction;
    public ServiceMode serviceMode;
    public List<Message> messages;
    public List<Stop> stops;
    public List<PassingTime> passingTimes;
    public List<Note> notes;

    /**
     * Builds a new one-element array around the single mode, the same array form the stop types
     * return; the element is null when serviceMode is unset.
     */
    public ServiceMode[] getServiceModes() {
        return new ServiceMode[]{serviceMode};
    }

    /** The line number, which an older search row or travel step shows. */
    @Override
    public String getId() {
        return publicIdentifier;
    }

    /** The direction's destination, which an older search row shows as its title. */
    @Override
    public String getDescription() {
        return directionName;
    }

    @Override
    public String getServiceModeAccessibilityString() {
        // Passes the one-element array from getServiceModes to the shared SearchItem helper.
        return SearchItem.describeServiceModes(getServiceModes());
    }

    /** A route direction is no place, so an older search row gives it no place icon. */
    @Override
    public PlaceType getType() {
        return null;
    }

    /**
     * Compares direction, directionName, identifier, publicIdentifier, serviceMode and stops;
     * messages, passingTimes and notes are left out, so two directions that differ only in those
     * are equal. The stops are compared with List.equals, which calls Stop.equals on each pair.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RouteDirection that = (RouteDirection) o;

        if (direction != null ? !direction.equals(that.direction) : that.direction != null) {
            return false;
        }
        if (directionName != null ? !directionName.equals(that.directionName) : that.directionName != null) {
            return false;
        }
        if (identifier != null ? !identifier.equals(that.identifier) : that.identifier != null) {
            return false;
        }
        if (publicIdentifier != null ? !publicIdentifier.equals(that.publicIdentifier) : that.publicIdentifier != null) {
            return false;
        }
        if (serviceMode != that.serviceMode) {
            return false;
        }
        if (stops != null ? !stops.equals(that.stops) : that.stops != null) {
            return false;
        }

        return true;
    }

    /**
     * Hashes the same six fields that equals compares, so equal directions always hash alike.
     */
    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (publicIdentifier != null ? publicIdentifier.hashCode() : 0);
        result = 31 * result + (directionName != null ? directionName.hashCode() : 0);
        result = 31 * result + (direction != null ? direction.hashCode() : 0);
        result = 31 * result + (serviceMode != null ? serviceMode.hashCode() : 0);
        result = 31 * result + (stops != null ? stops.hashCode() : 0);
        return result;
    }

    @NonNull
    @Override
    public SearchListItem toSearchListItem(boolean showFavoriteToggle, boolean showDepartureButton) {
        // Passes both display flags through unchanged to the route-direction row.
        return new SearchListItem.RouteDirectionItem(this, showFavoriteToggle, showDepartureButton);
    }

    /**
     * A null message list counts the same as an empty one, meaning there is no service message.
     */
    public boolean hasServiceMessage() {
        return messages != null && !messages.isEmpty();
    }
}

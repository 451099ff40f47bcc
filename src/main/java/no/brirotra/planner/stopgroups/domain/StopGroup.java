package no.brirotra.planner.stopgroups.domain;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.search.presentation.lists.SearchListContent;
import no.brirotra.planner.search.presentation.lists.SearchListItem;

/**
 * A serializable stop group: a named place with its own optional position, service modes, stops,
 * extra text and municipality. It acts as a map object, giving a title, a pin drawable,
 * coordinates and modes. It is also a search item of place type STOP_GROUP and search list content
 * that becomes a stop-group row.
 */
public class StopGroup implements Serializable, MapObject, SearchListContent, SearchItem {
    public String identifier;
    public String description;
    public Double latitude;
    public Double longitude;
    public ServiceMode[] serviceModes;
    public List<Stop> stops;
    public String extraText;
    public String municipality;

    /**
     * Compares description, identifier, the two coordinates, serviceModes element by element, and
     * stops; extraText and municipality are ignored, so two groups that differ only in those are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StopGroup stopGroup = (StopGroup) o;

        if (description != null ? !description.equals(stopGroup.description) : stopGroup.description != null) {
            return false;
        }
        if (identifier != null ? !identifier.equals(stopGroup.identifier) : stopGroup.identifier != null) {
            return false;
        }
        if (latitude != null ? !latitude.equals(stopGroup.latitude) : stopGroup.latitude != null) {
            return false;
        }
        if (longitude != null ? !longitude.equals(stopGroup.longitude) : stopGroup.longitude != null) {
            return false;
        }
        if (!Arrays.equals(serviceModes, stopGroup.serviceModes)) {
            return false;
        }
        if (stops != null ? !stops.equals(stopGroup.stops) : stopGroup.stops != null) {
            return false;
        }

        return true;
    }

    /**
     * Hashes the same six fields that equals compares, using Arrays.hashCode for the mode array to
     * match Arrays.equals.
     */
    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (serviceModes != null ? Arrays.hashCode(serviceModes) : 0);
        result = 31 * result + (stops != null ? stops.hashCode() : 0);
        return result;
    }

    @Override
    public String getTitle() {
        return description;
    }

    /**
     * Every stop group gets the same pin drawable, whatever its service modes.
     */
    @Override
    public int getMapPinResource() {
        return R.drawable.stopgroups;
    }

    /**
     * Returns the boxed coordinate as it is, null included; when either coordinate is null,
     * MapObject.getInputPoint returns null.
     */
    @Override
    public Double getLatitude() {
        return latitude;
    }

    @Override
    public Double getLongitude() {
        return longitude;
    }

    @Override
    public ServiceMode[] getServiceModes() {
        return serviceModes;
    }

    public String getDescription() {
        return description;
    }

    /** A stop group shows no line number in an older search row. */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getServiceModeAccessibilityString() {
        return SearchItem.describeServiceModes(serviceModes);
    }

    @Override
    public PlaceType getType() {
        return PlaceType.STOP_GROUP;
    }

    /**
     * Unboxes both coordinates, so it needs latitude and longitude to be set; unlike
     * getInputPoint, it does not check for null.
     */
    public LatLng getPosition() {
        return new LatLng(latitude, longitude);
    }

    @NonNull
    @Override
    public SearchListItem toSearchListItem(boolean showFavoriteToggle, boolean showDepartureButton) {
        // Passes both display flags through unchanged to the stop-group row.
        return new SearchListItem.StopGroupItem(this, showFavoriteToggle, showDepartureButton);
    }
}

/*
 * A serializable stop with an identifier, name, platform, optional coordinates, service modes, the
 * route directions that serve it, and extra text fields. As a SearchItem it reports the place type
 * STOP, no line number, and an accessibility text built from its modes. getLatLng and hasLocation
 * give access to its position, and equals and hashCode treat it as a value.
 */
package no.brirotra.planner.stopgroups.domain;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.search.datasource.SearchItem;

public class Stop implements Serializable, SearchItem {
    public String identifier;
    public String description;
    public String platform;
    /**
     * Boxed so that a stop can lack a position; hasLocation reports whether both coordinates are
     * set.
     */
    public Double latitude;
    public Double longitude;
    public ServiceMode[] serviceModes;
    public List<RouteDirection> routeDirections;
    public String extraText;
    public String municipality;
    /** A note on where the stop is, shown under its name on the older departure screen. */
    public String detail;

    /**
     * Compares every field except detail, so two stops that differ only in detail are equal.
     * serviceModes are compared element by element with Arrays.equals, so order matters, and
     * routeDirections are compared with List.equals, which calls RouteDirection.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Stop stop = (Stop) o;

        if (description != null ? !description.equals(stop.description) : stop.description != null) {
            return false;
        }
        if (identifier != null ? !identifier.equals(stop.identifier) : stop.identifier != null) {
            return false;
        }
        if (platform != null ? !platform.equals(stop.platform) : stop.platform != null) {
            return false;
        }
        if (latitude != null ? !latitude.equals(stop.latitude) : stop.latitude != null) {
            return false;
        }
        if (longitude != null ? !longitude.equals(stop.longitude) : stop.longitude != null) {
            return false;
        }
        if (routeDirections != null ? !routeDirections.equals(stop.routeDirections) : stop.routeDirections != null) {
            return false;
        }
        if (!Arrays.equals(serviceModes, stop.serviceModes)) {
            return false;
        }
        if (extraText != null ? !extraText.equals(stop.extraText) : stop.extraText != null) {
            return false;
        }
        if (municipality != null ? !municipality.equals(stop.municipality) : stop.municipality != null) {
            return false;
        }

        return true;
    }

    /**
     * Hashes the same nine fields that equals compares; Arrays.hashCode matches the
     * element-by-element comparison, so arrays with equal contents give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (platform != null ? platform.hashCode() : 0);
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (serviceModes != null ? Arrays.hashCode(serviceModes) : 0);
        result = 31 * result + (routeDirections != null ? routeDirections.hashCode() : 0);
        result = 31 * result + (extraText != null ? extraText.hashCode() : 0);
        result = 31 * result + (municipality != null ? municipality.hashCode() : 0);
        return result;
    }

    public String getDescription() {
        return description;
    }

    public ServiceMode[] getServiceModes() {
        return serviceModes;
    }

    /**
     * Unboxes both coordinates, so both must be non-null; hasLocation checks exactly this
     * condition.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public PlaceType getType() {
        return PlaceType.STOP;
    }

    /**
     * Returns false for both a null array and an empty one.
     */
    public boolean hasServiceModes() {
        return serviceModes != null && serviceModes.length > 0;
    }

    /** A stop shows no line number in an older search row. */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getServiceModeAccessibilityString() {
        return SearchItem.describeServiceModes(serviceModes);
    }

    public boolean hasLocation() {
        return latitude != null && longitude != null;
    }


}

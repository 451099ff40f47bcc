/*
 * Represents a searchable, mappable location such as a stop group, point of interest, street, stop
 * or house, tagged by a PlaceType. When an Address is attached, its coordinates replace the
 * place's own coordinates, and its description is appended to the place's description. Three
 * sentinel identifiers mark the user's location, an empty slot and a clicked map point, and the
 * three identity checks near the end test for them. Equality and hashing use only the identifier
 * and the place's own latitude and longitude, never the address.
 */
package no.brirotra.planner.routeplanner.place;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.address.Address;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.stopgroups.domain.MapObject;
import no.brirotra.planner.stopgroups.domain.ServiceMode;

public class Place implements Serializable, MapObject, SearchItem {
    /**
     * Sentinel identifiers: isMyLocation, isEmptyPlace and isClickedLocation recognise a place
     * built with one of these by comparing strings, not by its type.
     */
    public static final String MY_LOCATION_ID = "MY_LOCATION_ID";
    public static final String EMPTY_PLACE_ID = "EMPTY_PLACE_ID";
    public static final String CLICKED_LOCATION_ID = "CLICKED_LOCATION_ID";

    /**
     * The only final field; together with the place's own coordinates it decides equality.
     */
    public final String identifier;
    public String description;
    public PlaceType type;
    public ServiceMode[] serviceModes;

    /**
     * When set, it overrides both coordinates and adds its description to the full description.
     */
    public Address address;

    /**
     * These are set only through the setters; readers should use the getters, which prefer the
     * address's coordinates.
     */
    private Double latitude;
    private Double longitude;

    public String extraText;
    public String municipality;

    public Place(String identifier) {
        this.identifier = identifier;
    }

    public String getDescription() {
        return getFullDescription();
    }

    /**
     * Example: description "Main Street" with an address described as "12" gives "Main Street 12";
     * with no address, only the description is returned.
     */
    public String getFullDescription() {
        if (address == null) {
            return description;
        } else {
            return description + " " + address.getDescription();
        }
    }

    /**
     * Both getters are unboxed, so hasValidLocation must be true first.
     */
    public LatLng getLatLng() {
        return new LatLng(getLatitude(), getLongitude());
    }

    // The address coordinates take precedence over the place's own coordinates
    @Override
    public Double getLatitude() {
        if (address != null) {
            return address.latitude;
        } else {
            return this.latitude;
        }
    }

    @Override
    public Double getLongitude() {
        if (address != null) {
            return address.longitude;
        } else {
            return this.longitude;
        }
    }

    @Override
    public int getMapPinResource() {
        return R.drawable.map_pin;
    }

    @Override
    public ServiceMode[] getServiceModes() {
        return serviceModes;
    }

    @Override
    public String getTitle() {
        return description;
    }

    /**
     * Compares the effective coordinates, address first, unlike equals; this place must have both
     * coordinates, because equals is called on its own Doubles.
     */
    public boolean hasEqualLocation(Place otherPlace) {
        return getLatitude().equals(otherPlace.getLatitude()) && getLongitude().equals(otherPlace.getLongitude());
    }

    public boolean hasValidLocation() {
        return getLatitude() != null && getLongitude() != null;
    }

    @Override
    public int hashCode() {
        // Hashes the fields that equals compares, so equal places hash alike; null fields
        // contribute 0.
        int result = identifier != null ? identifier.hashCode() : 0;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        Place place = (Place) other;

        if (identifier != null ? !identifier.equals(place.identifier) : place.identifier != null)
            return false;
        if (latitude != null ? !latitude.equals(place.latitude) : place.latitude != null)
            return false;
        if (longitude != null ? !longitude.equals(place.longitude) : place.longitude != null)
            return false;

        return true;
    }

    /**
     * Requires a non-null identifier, since equals is called on it; the same holds for the two
     * checks below.
     */
    public boolean isClickedLocation() {
        return identifier.equals(CLICKED_LOCATION_ID);
    }

    public boolean isEmptyPlace() {
        return identifier.equals(EMPTY_PLACE_ID);
    }

    public boolean isMyLocation() {
        return identifier.equals(MY_LOCATION_ID);
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /** A place shows no line number in a search row. */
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
        return type;
    }
}

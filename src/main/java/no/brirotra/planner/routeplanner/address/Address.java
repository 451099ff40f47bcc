package no.brirotra.planner.routeplanner.address;

import java.io.Serializable;

import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.stopgroups.domain.ServiceMode;

/**
 * An address as in a physical location with coordinates
 */
public class Address implements Serializable, SearchItem {
    /**
     * Boxed so a missing coordinate stays null; Place prefers these over its own coordinates
     * whenever an address is set.
     */
    public Double latitude;
    public Double longitude;

    public String description;

    public String getDescription() {
        return description;
    }

    /** An address row shows its house number as the description, with no line number or icon. */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public ServiceMode[] getServiceModes() {
        return null;
    }

    @Override
    public String getServiceModeAccessibilityString() {
        return null;
    }

    @Override
    public PlaceType getType() {
        return PlaceType.HOUSE;
    }
}

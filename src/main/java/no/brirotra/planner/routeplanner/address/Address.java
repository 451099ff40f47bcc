package no.brirotra.planner.routeplanner.address;

import java.io.Serializable;

/**
 * An address as in a physical location with coordinates
 */
public class Address implements Serializable {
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
}

/*
 * Holds the title text and service modes shown in a marker info window. The description-only
 * constructor leaves the service modes null, while the Stop constructor takes both values from the
 * stop.
 */
package no.brirotra.planner.stopgroups.map;

import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.stopgroups.domain.Stop;

public class MarkerInfoViewDataSource {

    private final String description;
    /**
     * Not final, and stays null when built from a description alone.
     */
    private ServiceMode[] serviceModes;

    public MarkerInfoViewDataSource(String description) {
        this.description = description;
    }

    public MarkerInfoViewDataSource(Stop stop) {
        this.description = stop.getDescription();
        this.serviceModes = stop.getServiceModes();
    }

    public String getDescription() {
        return description;
    }

    public ServiceMode[] getServiceModes() {
        return serviceModes;
    }
}

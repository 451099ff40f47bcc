/*
 * Describes a place that search can show or store: its id, description, type and service modes.
 * The static helper turns the modes into words for accessibility.
 */
package no.brirotra.planner.search.datasource;

import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.stopgroups.domain.ServiceMode;

public interface SearchItem {

    String getId();

    String getDescription();

    ServiceMode[] getServiceModes();

    String getServiceModeAccessibilityString();

    PlaceType getType();

    /**
     * The modes as words for a screen reader, e.g. "bus, train"; null when there are none.
     */
    static String describeServiceModes(ServiceMode[] serviceModes) {
        if (serviceModes == null || serviceModes.length == 0) {
            return null;
        }
        StringBuilder description = new StringBuilder();
        for (ServiceMode serviceMode : serviceModes) {
            // Null entries are skipped, so an array holding only nulls gives an empty string, not
            // null.
            if (serviceMode != null) {
                if (description.length() > 0) {
                    description.append(", ");
                }
                // Enum names are lower-cased and underscores become spaces, so a constant named
                // like NIGHT_BUS would read "night bus".
                description.append(serviceMode.name().toLowerCase(java.util.Locale.ROOT).replace('_', ' '));
            }
        }
        return description.toString();
    }
}

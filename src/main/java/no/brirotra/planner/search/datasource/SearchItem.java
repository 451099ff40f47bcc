package no.brirotra.planner.search.datasource;

import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.stopgroups.domain.ServiceMode;

/**
 * A searchable place with its service modes and an accessibility text for them.
 */
public interface SearchItem {

    String getId();

    String getDescription();

    ServiceMode[] getServiceModes();

    String getServiceModeAccessibilityString();

    PlaceType getType();
}

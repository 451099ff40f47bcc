/*
 * The kinds of transport a line, stop or stop group can serve.
 */
package no.brirotra.planner.stopgroups.domain;

import java.io.Serializable;

public enum ServiceMode implements Serializable {
    BUS,
    EXPRESS,
    BOAT,
    FERRY,
    LIGHT_RAIL,
    TRAIN,
    AIRPORT_BUS,
    LIFT
}

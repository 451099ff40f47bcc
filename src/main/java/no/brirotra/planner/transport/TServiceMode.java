/*
 * String constants for service modes. The values are mixed-case words, and some contain spaces,
 * such as "Light rail" and "Airport bus", so any comparison with them must keep the exact case and
 * spacing.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TServiceMode implements Serializable {

    public final static String BUS = "Bus";
    public final static String EXPRESS = "Express";
    public final static String TRAIN = "Train";
    public final static String FERRY = "Ferry";
    public final static String LIGHT_RAIL = "Light rail";
    public final static String BOAT = "Boat";
    public final static String AIRPORT_BUS = "Airport bus";
    public final static String LIFT = "Lift";

}

/*
 * Response holding an array of route directions plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TRouteDirectionsResponse extends TBaseResponse implements Serializable {

    public TRouteDirection[] RouteDirections;

}

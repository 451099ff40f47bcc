/*
 * Response holding an array of trips plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TTripsResponse extends TBaseResponse implements Serializable {
    public TTrip[] Trips;
}

/*
 * Response holding an array of bike rental stations plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TBikeRentalStationsResponse extends TBaseResponse implements Serializable {
    public TBikeRentalStation[] bikeRentalStations;
}

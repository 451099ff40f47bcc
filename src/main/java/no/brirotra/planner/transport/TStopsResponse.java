/*
 * Response holding an array of stops plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TStopsResponse extends TBaseResponse implements Serializable {
    public TStop[] Stops;
}

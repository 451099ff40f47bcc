/*
 * The TBaseStopGroup summary fields plus the group's array of stops.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TStopGroupDetails extends TBaseStopGroup implements Serializable {
    public TStop[] Stops;
}

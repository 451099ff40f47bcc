/*
 * Parking entry; totalCapacity is an Integer, so it can be null.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TParking implements Serializable {
    public String id;
    public String location;
    public Integer totalCapacity;
    public String type;
}

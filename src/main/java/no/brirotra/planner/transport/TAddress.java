/*
 * Pairs an address description with its location string, as plain serializable data.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TAddress implements Serializable {

    public String Description;
    public String Location;

}

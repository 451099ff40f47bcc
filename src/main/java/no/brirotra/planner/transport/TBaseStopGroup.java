/*
 * Stop group summary with identifier, service modes, description, municipality name, stop
 * descriptions and location; TStopGroupDetails extends it with stops.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TBaseStopGroup implements Serializable {
    public String Identifier;
    public String[] ServiceModes;
    public String Description;
    public String MunicipalityName;
    public String[] StopsDescription;
    public String Location;
}

/*
 * One stop with identifiers, two service-mode arrays, description, municipality, location,
 * platform and detail texts. RouteDirections nests TRouteDirection objects, and those can hold
 * TStop arrays in turn.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TStop implements Serializable {
    public String Identifier;
    public String[] ServiceModes;
    public String[] ServiceModes2;
    public String Description;
    public String Municipality;
    public String Location;
    public String Detail;
    public String ExtraText;
    public String StopGroupId;
    public String BrirotraId;
    public String Platform;

    public TRouteDirection[] RouteDirections;
}

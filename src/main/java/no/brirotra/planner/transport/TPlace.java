/*
 * Place entry with identifier, two service-mode arrays, description, municipality, location, extra
 * text and type.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TPlace implements Serializable {
    public String Identifier;
    public String[] ServiceModes;
    public String[] ServiceModes2;
    public String Description;
    public String municipality;
    public String Location;
    public String extraText;
    public String type;
}

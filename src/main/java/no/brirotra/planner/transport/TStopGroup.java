/*
 * Stop group with identifier, service modes, descriptive fields, line codes and stops; it declares
 * its own fields and uses Municipality, not MunicipalityName.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TStopGroup implements Serializable {

    public String Identifier;
    public String[] ServiceModes;
    public String[] ServiceModes2;
    public String Description;
    public String Municipality;
    public String Location;
    public String ExtraText;
    public String[] LineCodes;

    public TStop[] Stops;

}

/*
 * String constants for the transport name, the current version 1.0, and the minimum and maximum
 * versions, 0.0 and 999.0.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TTransportVersion implements Serializable {

    public static final String TRANSPORT_NAME = "Brirotra";
    public static final String CURRENT_VERSION = "1.0";
    public static final String MINIMUM_VERSION = "0.0";
    public static final String MAXIMUM_VERSION = "999.0";

}

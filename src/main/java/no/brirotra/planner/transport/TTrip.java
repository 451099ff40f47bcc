/*
 * A trip with identifiers, route names, stop passing times, its path as both a string and an
 * array, two service modes and messages.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TTrip implements Serializable {

    public String Identifier;
    public String RoutePublicIdentifier;
    public String RouteDirectionName;
    public String PathString;

    public TStopPassingTime[] StopPassingTimes;
    public String[] Path;
    public String TripServiceMode;
    public String TripServiceMode2;

    public TMessage[] MessageList;
}

/*
 * One route direction with its stops, notes, messages, two service modes, identifiers and passing
 * times. TStop holds RouteDirections in turn, so the two types can nest inside each other.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TRouteDirection implements Serializable {

    public TStop[] Stops;
    public TNote[] Notes;
    public TMessage Messages;
    public TMessage[] MessageList;
    public String ServiceMode;
    public String ServiceMode2;

    public String Identifier;
    public String DirectionName;
    public String PublicIdentifier;
    public String Direction;

    public TPassingTime[] PassingTimes;
}

/*
 * One call with notes, messages, intermediate stops, string timing and status fields, and a Passed
 * flag.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TCall implements Serializable {
    public TNote[] Notes;
    /**
     * A single message object, kept apart from the MessageList array that follows.
     */
    public TMessage Messages;
    public TMessage[] MessageList;
    public TIntermediateStop[] Intermediates;

    public String Identifier;
    public String DisplayTime;
    public String Status;
    public boolean Passed;
    public String AuthorityName;
    public String AuthorityUrl;
    public String Occupancy;
    public String ExpectedTime;
    public String ExpectedEndTime;
}

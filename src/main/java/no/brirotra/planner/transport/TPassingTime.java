/*
 * One passing time: trip identifier, display time, status, passed flag, authority, occupancy,
 * timestamp, notes and messages. TStopPassingTime extends it, so any new field here appears there
 * as well.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TPassingTime implements Serializable {

    public String TripIdentifier;
    public String DisplayTime;
    public String Status;
    public boolean Passed;
    public String AuthorityName;
    public String AuthorityUrl;
    public String Occupancy;
    public String Timestamp;
    public String PredictionInaccurate;

    public TMessage[] MessageList;
    public TNote[] Notes;

    public String Note;
}

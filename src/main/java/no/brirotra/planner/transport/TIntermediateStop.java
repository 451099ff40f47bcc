/*
 * One intermediate stop: identifier, location, name, platform, aimed time, display time and
 * status, all as strings.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TIntermediateStop implements Serializable {
    public String StopId;
    public String Location;
    public String StopName;
    public String Platform;
    public String AimedTime;
    public String DisplayTime;
    public String Status;
}

/*
 * A passing time extended with direction, path, platform, time offset, stop details and
 * intermediate stops, on top of every TPassingTime field.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TStopPassingTime extends TPassingTime implements Serializable {

    public String DirectionName;
    public String DirectionPublicIdentifier;

    public String Path;
    public String Platform;
    public String TimeOffset;
    public String ExtraText;

    public String StopIdentifier;
    public String StopLocation;
    public String StopDescription;

    /**
     * A C-style array declaration, so Stops has the type TIntermediateStop array.
     */
    public TIntermediateStop Stops[];

}

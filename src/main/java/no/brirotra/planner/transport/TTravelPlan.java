/*
 * One travel plan with its steps, identifier, planned and expected start and end times, link,
 * short-transfer flag and end stop.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TTravelPlan implements Serializable {

    public TTravelStep[] TravelSteps;

    public String id;
    public String expectedStartTime;
    public String expectedEndTime;
    public String StartTime;
    public String EndTime;
    public String url;
    public boolean shortTransferTime;
    public TStop End;

}

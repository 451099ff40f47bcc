/*
 * Gathers every payload field a batch entry may fill: passing times, timetables, calls, a route
 * direction and a stop, plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TBatchItemResult extends TBaseResponse implements Serializable {
    public TPassingTime[] PassingTimes;
    public TTimeTable[] Timetables;
    public TCall[] Calls;

    public TRouteDirection RouteDirection;
    public TStop Stop;
}

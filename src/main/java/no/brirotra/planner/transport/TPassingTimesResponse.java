/*
 * Response holding one stop, one route direction and an array of passing times.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TPassingTimesResponse extends TBaseResponse implements Serializable {

    public TStop Stop;
    public TRouteDirection RouteDirection;

    public TPassingTime[] PassingTimes;

}

/*
 * Response with the server time as a string and one stop.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TScheduleResponse extends TBaseResponse implements Serializable {
    public String ServerTime;
    public TStop Stop;
}

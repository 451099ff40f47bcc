/*
 * Response holding an array of stop passing times plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TStopRouteDirectionResponse extends TBaseResponse implements Serializable {
    public TStopPassingTime[] passingTimes;
}

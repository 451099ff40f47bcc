/*
 * Response holding an array of timetables plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TTimeTableResponse extends TBaseResponse implements Serializable {
    public TTimeTable[] Timetables;
}

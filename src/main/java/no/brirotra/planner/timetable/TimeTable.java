/*
 * A serializable holder that pairs a date with the passing times fetched for it.
 */
package no.brirotra.planner.timetable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.PassingTime;

public class TimeTable implements Serializable {
    public List<PassingTime> passingTimes;
    public Date date;
}

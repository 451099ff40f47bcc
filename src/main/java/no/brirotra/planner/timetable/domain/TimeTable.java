/*
 * Holds the date together with the passing times listed for it, as public fields with no behavior.
 */
package no.brirotra.planner.timetable.domain;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.PassingTime;

public class TimeTable implements Serializable {

    public Date date;
    public List<PassingTime> passingTimes;

}

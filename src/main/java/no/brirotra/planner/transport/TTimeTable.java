package no.brirotra.planner.transport;

import java.io.Serializable;

/**
 * Groups passing times in one array and, unlike TimeTable, has no date.
 */
public class TTimeTable implements Serializable {

    public TPassingTime[] PassingTimes;

}

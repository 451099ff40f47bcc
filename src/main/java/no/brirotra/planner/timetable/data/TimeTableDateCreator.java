/*
 * Produces five date strings in yyyy-MM-dd form, today first and then each of the next four days,
 * using Norway's calendar and formatter so the days follow Norwegian local dates.
 */
package no.brirotra.planner.timetable.data;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import no.brirotra.planner.utils.BrirotraDateUtils;

public class TimeTableDateCreator {

	static List<String> getFiveDaysFromNow() {
		List<String> dates = new ArrayList();
		DateFormat sdf = BrirotraDateUtils.getSimpleDateFormatForNorway("yyyy-MM-dd");

		Calendar calendar = BrirotraDateUtils.getCalendarForNorway();
		dates.add(sdf.format(calendar.getTime()));

		for (int i = 1; i <= 4; i++) {
			// Adding to DAY_OF_MONTH rolls over month and year, so the day after the last of a
			// month is the first of the next.
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			dates.add(sdf.format(calendar.getTime()));
		}

		return dates;
	}

}

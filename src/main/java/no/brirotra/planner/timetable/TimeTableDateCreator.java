/*
 * Produces five consecutive dates as yyyy-MM-dd strings, starting from today in Norway's calendar.
 */
package no.brirotra.planner.timetable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import no.brirotra.planner.utils.BrirotraDateUtils;

public class TimeTableDateCreator {

    // Today's date followed by the next 4 days
    static List<String> getFiveDaysFromNow() {
        SimpleDateFormat formatter = BrirotraDateUtils.getSimpleDateFormatForNorway("yyyy-MM-dd");
        Calendar calendar = BrirotraDateUtils.getCalendarForNorway();
        List<String> dateStrings = new ArrayList<>();
        dateStrings.add(formatter.format(calendar.getTime())); // Adding current date
        for (int i = 1; i <= 4; i++) {
            // Advances the same calendar one day per pass, so Calendar handles month and year
            // rollover. Example: starting on the 30th of a 31-day month, the last entry is the 3rd
            // of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            dateStrings.add(formatter.format(calendar.getTime()));
        }
        return dateStrings;
    }
}

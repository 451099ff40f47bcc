/*
 * Turns a date into display text: a localized today or tomorrow label, or else a date in a
 * resource pattern, followed by the clock time from BrirotraDateUtils.toDisplayDate. Today and
 * tomorrow are decided by comparing day, month and year fields against a fresh Norway calendar.
 */
package no.brirotra.planner.routeplanner;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.BrirotraDateUtils;

/**
 * Formats time and date
 */
public class TimeFormatter {
    /**
     * Needed for the string resources behind every day label.
     */
    private Context context;

    public TimeFormatter(Context context) {
        this.context = context;
    }

    private String formatFurtherFutureDate(Calendar calendar) {
        // The pattern is read from resources on every call.
        String pattern = context.getText(R.string.datetime_thisyear_pattern).toString();
        return BrirotraDateUtils.getSimpleDateFormatForNorway(pattern).format(calendar.getTime());
    }

    public String getFormattedDay(Calendar calendar) {
        if (isToday(calendar)) {
            return context.getString(R.string.datetime_today_text);
        } else if (isTomorrow(calendar)) {
            return context.getString(R.string.datetime_tomorrow_text);
        } else {
            return formatFurtherFutureDate(calendar);
        }
    }

    private String getFormattedTime(Calendar calendar) {
        return BrirotraDateUtils.toDisplayDate(calendar.getTime());
    }

    /**
     * Fields are read in each calendar's own time zone, so a calendar in another zone is judged by
     * its local day.
     */
    public boolean isToday(Calendar calendar) {
        Calendar today = BrirotraDateUtils.getCalendarForNorway();

        int todayDay = today.get(DAY_OF_MONTH);
        int todayMonth = today.get(MONTH);
        int todayYear = today.get(YEAR);

        int day = calendar.get(DAY_OF_MONTH);
        int month = calendar.get(MONTH);
        int year = calendar.get(YEAR);

        return todayDay == day && todayMonth == month && todayYear == year;
    }

    public boolean isTomorrow(Calendar calendar) {
        Calendar tomorrow = BrirotraDateUtils.getCalendarForNorway();
        // Adding to DAY_OF_YEAR carries into the next year, so on 31 December tomorrow is 1
        // January of the following year.
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);

        int todayDay = tomorrow.get(DAY_OF_MONTH);
        int todayMonth = tomorrow.get(MONTH);
        int todayYear = tomorrow.get(YEAR);

        int day = calendar.get(DAY_OF_MONTH);
        int month = calendar.get(MONTH);
        int year = calendar.get(YEAR);

        return todayDay == day && todayMonth == month && todayYear == year;
    }

    /**
     * Joins the day and the time with one space, for example the today label followed by the
     * toDisplayDate text.
     */
    public String format(Calendar calendar) {
        String day = getFormattedDay(calendar);
        String time = getFormattedTime(calendar);
        return day + " " + time;
    }

    public String format(Date date) {
        // Interprets the instant in Norway's calendar before formatting it.
        Calendar calendar = BrirotraDateUtils.getCalendarForNorway();
        calendar.setTime(date);
        return format(calendar);
    }
}

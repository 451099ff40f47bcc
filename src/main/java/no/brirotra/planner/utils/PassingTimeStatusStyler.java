/*
 * Writes a passing time into a TextView at 15sp. Scheduled or unknown times get the plain colour,
 * while early, on-time and late times get the realtime colour in bold.
 */
package no.brirotra.planner.utils;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.PassingTimeStatus;

public class PassingTimeStatusStyler {
    public static void style(Resources resources, TextView timeView, PassingTimeStatus status, String time) {

        // A null status is styled the same as a scheduled time.
        if (status == null) text(resources, timeView, time);

        else switch (status) {
            case UNKNOWN:
            case SCHEDULE:
                text(resources, timeView, time);
                break;
            // Early, on-time and late all count as realtime and share one style.
            case EARLY:
            case ON_TIME:
            case LATE:
                realTimeText(resources, timeView, time);
        }
    }



    private static void text(Resources resources, TextView timeView, String time) {
        timeView.setText(time);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        timeView.setTextColor(resources.getColor(R.color.details_passing_time_text));
    }

    private static void realTimeText(Resources resources, TextView timeView, String time) {
        timeView.setTextColor(resources.getColor(R.color.realtime_info));
        timeView.setText(time);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        timeView.setTypeface(null, Typeface.BOLD);
    }
}

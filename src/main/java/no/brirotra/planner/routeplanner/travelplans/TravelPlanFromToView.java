/*
 * A compound view that shows the from and to place descriptions with their times, built by
 * inflating travel_plan_from_to into itself. The place setters also set a spoken description of a
 * label followed by the shown text. The time setters show only HH:mm for today and dd.MM, HH:mm
 * for any other day, and either one makes the view visible.
 */
package no.brirotra.planner.routeplanner.travelplans;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TravelPlanFromToView extends LinearLayout {

    private TextView fromText;
    private TextView toText;

    private TextView fromTime;
    private TextView toTime;


    public TravelPlanFromToView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflateLayout(context);
        bindViews();
    }

    /**
     * Only the two-argument constructor inflates the layout and binds the text views; this one and
     * the four-argument one do neither.
     */
    @TargetApi(11)
    public TravelPlanFromToView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TravelPlanFromToView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void inflateLayout(Context context) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated content becomes children of this LinearLayout
        // rather than a separate view.
        layoutInflater.inflate(R.layout.travel_plan_from_to, this, true);
    }

    private void bindViews() {
        // Must run after inflateLayout, since these ids only exist once the layout is attached.
        fromText = (TextView) findViewById(R.id.travel_from_text);
        fromTime = (TextView) findViewById(R.id.travel_from_time);
        toText = (TextView) findViewById(R.id.travel_to_text);
        toTime = (TextView) findViewById(R.id.travel_to_time);
    }

    public void setFromPlace(Place from) {

        fromText.setText(from.getFullDescription());
        // The spoken text is the from label followed by the description just set.
        fromText.setContentDescription(getResources().getString(R.string.travel_plan_cd_from) + fromText.getText());
    }

    public void setToPlace(Place to) {

        toText.setText(to.getFullDescription());
        toText.setContentDescription(getResources().getString(R.string.travel_plan_cd_to) + toText.getText());
    }

    /**
     * A time today shows as HH:mm, such as 07:30; any other day adds the day and month in front.
     */
    public void setFromTime(Date from) {
        if (BrirotraDateUtils.isToday(from)) {
            fromTime.setText(getReadableTime(from));
        } else {
            fromTime.setText(getReadableDateTime(from));
        }

        // Setting either time reveals the view.
        this.setVisibility(VISIBLE);
    }

    private String getReadableTime(Date from) {
        // A new formatter is created on each call, using the default locale and time zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        return timeFormat.format(from);
    }

    private String getReadableDateTime(Date from) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM, HH:mm");
        return dateFormat.format(from);
    }

    public void setToTime(Date to) {
        if (BrirotraDateUtils.isToday(to)) {
            toTime.setText(getReadableTime(to));
        } else {
            toTime.setText(getReadableDateTime(to));
        }

        this.setVisibility(VISIBLE);
    }
}

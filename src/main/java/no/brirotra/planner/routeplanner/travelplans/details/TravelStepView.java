/*
 * Renders one step of a travel plan as a row with a walking or waiting part, a route part with
 * scheduled and real-time departure, a message banner and a list of notes. Callers bind a step
 * with bindTravelStep and may then call setAsDeparture for a first row; bindDestination fills a
 * final row and hides the route, message and note parts. The bound step is kept in a field and
 * changed in place by updatePlan, which copies an update into it and refreshes only the real time,
 * notes and message. Every bind and update ends by rebuilding the content description from text
 * already placed in the child views, so that step must run after the views are filled.
 */
package no.brirotra.planner.routeplanner.travelplans.details;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.R;
import no.brirotra.planner.message.MessageActivity;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdate;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.utils.DurationIsoParser;
import no.brirotra.planner.utils.Duration;
import no.brirotra.planner.utils.BrirotraDateUtils;

import static no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType.ROUTE;
import static no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType.WALK;
import static no.brirotra.planner.utils.ServiceModeIconResolver.getTravelPlanIconResource;
import static no.brirotra.planner.utils.ServiceModeIconResolver.isCollapsedToBoatType;
import static no.brirotra.planner.utils.ServiceModeIconResolver.isCollapsedToBusType;
import static no.brirotra.planner.utils.ServiceModeIconResolver.isCollapsedToRailType;
import static no.brirotra.planner.utils.ServiceModeIconResolver.isCollapsedToTrainType;

/**
 * The row's children come from the inflated travel_plan_step layout; this class only toggles their
 * visibility, text, paint flags and alpha.
 */
public class TravelStepView extends LinearLayout {

    /**
     * Last bound step, read later by the message click listener and the fade listener, so they see
     * its state at click or animation time rather than at bind time.
     */
    private TravelStep step;
    private TextView personStartTime;
    private ImageView personIcon;
    private TextView personAction;
    private TextView stopName;
    private TextView routeStartTime;
    private TextView routeNumber;
    private ImageView routeServiceMode;
    private TextView routeDirection;
    /**
     * Line segments drawn behind, above and below the top icon; departure rows hide those above,
     * destination rows hide those behind and below.
     */
    private View routeLineBehindTopIcon;
    private View routeLineAboveTopIconPt1;
    private View routeLineBelowTopIconPt1;
    private View routeLineAboveTopIconPt2;
    private View routeLineBelowTopIconPt2;
    private LinearLayout routeInfoContainer;
    private View messageContainer;
    private TextView messageText;
    private LinearLayout notesContainer;
    private TextView routeRealTime;

    /**
     * Inflation must come before bindViews, because findViewById only finds children once the
     * layout has been inflated into this view.
     */
    public TravelStepView(Context context) {
        super(context);
        inflateLayout(context);
        bindViews();
    }

    @TargetApi(11)
    public TravelStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public TravelStepView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void inflateLayout(Context context) {
        // Attaching to this view puts the layout's views directly under this LinearLayout, which
        // is where bindViews looks for them.
        LayoutInflater.from(context).inflate(R.layout.travel_plan_step, this, true);
    }

    /**
     * The casts assume the layout declares each id with the matching widget type; any other type
     * throws ClassCastException here.
     */
    private void bindViews() {
        personStartTime = (TextView) findViewById(R.id.travel_plan_step_person_time);
        personIcon = (ImageView) findViewById(R.id.travel_plan_step_person_icon);
        personAction = (TextView) findViewById(R.id.travel_plan_step_person_action);
        stopName = (TextView) findViewById(R.id.travel_plan_step_stop_name);
        routeInfoContainer = (LinearLayout) findViewById(R.id.travel_plan_route_info_container);
        routeStartTime = (TextView) findViewById(R.id.travel_plan_step_route_time);
        routeRealTime = (TextView) findViewById(R.id.travel_plan_step_route_realtime);
        routeNumber = (TextView) findViewById(R.id.travel_plan_step_route_number_view);
        routeServiceMode = (ImageView) findViewById(R.id.travel_plan_step_route_service_mode_icon);
        routeDirection = (TextView) findViewById(R.id.travel_plan_step_route_direction);
        messageContainer = findViewById(R.id.travel_plan_message_container);
        messageText = (TextView) findViewById(R.id.travel_plan_message_text);
        notesContainer =  (LinearLayout) findViewById(R.id.travel_plan_notes_container);
        routeLineAboveTopIconPt1 = findViewById(R.id.travel_plan_step_red_route_line_above_top_pt1);
        routeLineAboveTopIconPt2 = findViewById(R.id.travel_plan_step_red_route_line_above_top_pt2);
        routeLineBehindTopIcon = findViewById(R.id.travel_plan_step_red_route_line_behind_top);
        routeLineBelowTopIconPt1 = findViewById(R.id.travel_plan_step_red_route_line_below_top_pt1);
        routeLineBelowTopIconPt2 = findViewById(R.id.travel_plan_step_red_route_line_below_top_pt2);
    }

    /**
     * Does not use the step field: the name comes from the place's full description, and the end
     * time text arrives already formatted by the caller.
     */
    public void bindDestination(Place place, String endTimeText) {
        stopName.setText(place.getFullDescription());
        personIcon.setImageResource(R.drawable.ic_route_destination);
        personStartTime.setText(endTimeText);
        hideIrrelevantViewsForDestination();
        setAccessibilityForDestination(place, endTimeText);
    }

    private void hideIrrelevantViewsForDestination() {
        hideRouteInfo();
        personAction.setVisibility(View.GONE);
        messageContainer.setVisibility(GONE);
        notesContainer.setVisibility(GONE);
        routeLineBehindTopIcon.setVisibility(GONE);
        // INVISIBLE keeps the lower segments' space in the layout while hiding them, whereas the
        // segment behind the icon is removed with GONE.
        routeLineBelowTopIconPt1.setVisibility(INVISIBLE);
        routeLineBelowTopIconPt2.setVisibility(INVISIBLE);
    }

    private void setAccessibilityForDestination(Place place, String endTimeText) {
        // The spoken text uses the place's description field rather than the full description
        // shown in stopName, followed by the end time and wrapped in the destination format
        // string.
        String relevantText = place.description + " " + endTimeText;
        String destinationDescription = getContext().getString(R.string.travel_plan_destination_content_description, relevantText);
        setContentDescription(destinationDescription);
    }

    public void setAsDeparture(TravelStep departureStep) {
        adjustRouteLineForDepartureView(departureStep);
        setAccessibilityForDeparture(departureStep);
    }

    /**
     * The segments above the icon are always hidden because no row comes before a departure; for a
     * walk step the segments behind and below stay visible, otherwise they are hidden too.
     */
    private void adjustRouteLineForDepartureView(TravelStep departureStep) {
        routeLineAboveTopIconPt1.setVisibility(INVISIBLE);
        routeLineAboveTopIconPt2.setVisibility(INVISIBLE);
        if(departureStep.type != WALK) {
            routeLineBehindTopIcon.setVisibility(GONE);
            routeLineBelowTopIconPt1.setVisibility(INVISIBLE);
            routeLineBelowTopIconPt2.setVisibility(INVISIBLE);
        }
    }

    private void setAccessibilityForDeparture(TravelStep departureStep) {
        setAccessabilityForTravelStep(departureStep, true);
    }


    /**
     * Reads the time back from the views: a walk uses the person time, a route uses the real-time
     * text when the step has real time or the scheduled text otherwise, and any other type gives
     * an empty string.
     */
    private String getRelevantStartTime(TravelStep travelStep) {
        return travelStep.type == WALK ?personStartTime.getText().toString() :
                travelStep.type == ROUTE ? travelStep.hasRealTime() ? routeRealTime.getText().toString() : routeStartTime.getText().toString() :
                        "";
    }

    /**
     * Checks run in the order bus, rail, train, boat and the first match wins; a mode matching
     * none gives an empty word.
     */
    private String getStringForMode(ServiceMode mode) {
        return isCollapsedToBusType(mode) ? getContext().getString(R.string.bus_content_description) :
                isCollapsedToRailType(mode) ? getContext().getString(R.string.rail_content_description) :
                        isCollapsedToTrainType(mode) ? getContext().getString(R.string.train_content_description) :
                                isCollapsedToBoatType(mode) ? getContext().getString(R.string.boat_content_description) :
                                        "";
    }

    /**
     * The accessibility text comes last because it reads the stop name, times, action and route
     * texts set by the calls before it.
     */
    public void bindTravelStep(TravelStep step) {
        this.step = step;
        // A step without a stop gets an empty name instead of failing on the missing stop.
        setStopName(step.stop != null ? step.stop.description : "");
        setPersonInfo();
        setRouteInfo();
        setMessage();
        setNotes();
        setAccessabilityForTravelStep(step, false);
    }

    /**
     * Joins the parts with spaces, for a route as stop name, time, mode word, route number and
     * direction; an empty mode word leaves a doubled space.
     */
    private void setAccessabilityForTravelStep(TravelStep step, boolean isDeparture) {
        String relevantTimeText = stopName.getText().toString() + " " + getRelevantStartTime(step);
        if(step.type == WALK)
            relevantTimeText += " " + personAction.getText();
        else if(step.type == ROUTE) {
            relevantTimeText += " " + getStringForMode(step.getServiceMode());
            relevantTimeText += " " + routeNumber.getText().toString();
            relevantTimeText += " " + routeDirection.getText().toString();
        }
        // Only a departure is wrapped in the departure format string; other steps use the joined
        // text as is.
        if(isDeparture) {
            String departureDescription = getContext().getString(R.string.travel_plan_departure_content_description, relevantTimeText);
            setContentDescription(departureDescription);
        } else
            setContentDescription(relevantTimeText);
    }

    /**
     * Old note views are cleared first, so binding again or calling updatePlan does not stack
     * duplicate notes; a null or empty list just hides the container.
     */
    private void setNotes() {
        removeNoteViews();
        if(step.notes == null || step.notes.isEmpty()) {
            notesContainer.setVisibility(GONE);
        } else {
            notesContainer.setVisibility(VISIBLE);
            for(Note note : step.notes) {
                TravelStepNoteView noteView = new TravelStepNoteView(getContext(), note);
                notesContainer.addView(noteView);
            }
        }
    }

    /**
     * Views are collected first and removed afterwards, because removing inside the index loop
     * would shift later children and skip some; only TravelStepNoteView children go, any other
     * child of the container stays.
     */
    private void removeNoteViews() {
        List<View> toBeRemoved = new ArrayList<View>();
        for(int i = 0; i < notesContainer.getChildCount(); i++) {
            View noteView = notesContainer.getChildAt(i);
            if(noteView instanceof TravelStepNoteView)
                toBeRemoved.add(noteView);
        }
        for(View view : toBeRemoved) {
            notesContainer.removeView(view);
        }
    }

    /**
     * The listener reads step.message on click, so after updatePlan it opens the current message;
     * each call replaces the previous listener.
     */
    private void setMessage() {
        if(step.message != null) {
            messageContainer.setVisibility(VISIBLE);
            messageContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MessageActivity.launch(step.message, getContext());
                }
            });
            messageText.setText(step.message.shortMessage);
        } else
            messageContainer.setVisibility(GONE);

    }

    public void setStopName(String name) {
        stopName.setText(name);
    }

    private void setPersonInfo() {
        setWalkFromTime();
        setPersonIcon();
        setPersonAction();
    }

    /**
     * For a non-walk step the time is hidden but keeps its space; setWaitFromTime can show it
     * again with caller-supplied text.
     */
    private void setWalkFromTime() {
        if(step.type == WALK)
            personStartTime.setText(getReadableTime(step.startTime));
        else
            personStartTime.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the slot visible again after setWalkFromTime may have hidden it for a route step.
     */
    public void setWaitFromTime(String startTimeText) {
        personStartTime.setText(startTimeText);
        personStartTime.setVisibility(VISIBLE);
    }

    /**
     * HH:mm gives a 24-hour clock in the device's default time zone, for example 08:05 or 17:40.
     */
    private String getReadableTime(Date time) {
        return new SimpleDateFormat("HH:mm").format(time);
    }

    private String getReadableTime(String iso8601Time) {
        // The ISO 8601 string is converted to a Date by the utility and then formatted the same
        // way as the Date overload.
        Date startDate = BrirotraDateUtils.toDate(iso8601Time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(startDate);
    }

    /**
     * A route step shows the wait icon only when it has a wait duration; otherwise the icon is
     * hidden but keeps its space.
     */
    private void setPersonIcon() {
        if(step.type == WALK)
            personIcon.setImageResource(R.drawable.ic_route_walk);
        else if(step.type == ROUTE && step.hasWaitDuration())
            personIcon.setImageResource(R.drawable.ic_route_wait);
        else
            personIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * A walk's text uses the minutes between its start and end times, while a wait uses the step's
     * ISO 8601 duration string parsed into days, hours and minutes.
     */
    private void setPersonAction() {
        if(step.type == WALK) {
            int durationMinutes = getDurationMinutes(step);
            String durationParam = parseDuration(getContext(), durationMinutes);
            String durationText = getContext().getString(R.string.travel_plan_details_walk_duration, durationParam);
            personAction.setText(durationText);
        } else if(step.type == ROUTE && step.hasWaitDuration()) {
            Duration duration = DurationIsoParser.parse(step.waitDuration);
            String durationParam = parseDuration(duration);
            String durationText = getContext().getString(R.string.travel_plan_details_wait_duration, durationParam);
            personAction.setText(durationText);
        } else
            personAction.setVisibility(GONE);
    }

    /**
     * Math.abs keeps the result positive if the end precedes the start, and toMinutes truncates,
     * so 14 min 59 s gives 14.
     */
    private int getDurationMinutes(TravelStep step) {
        Date startDate = BrirotraDateUtils.toDate(step.startTime);
        Date endDate = BrirotraDateUtils.toDate(step.endTime);
        long durationMs = endDate.getTime() - startDate.getTime();
        return (int) TimeUnit.MILLISECONDS.toMinutes(Math.abs(durationMs));
    }

    /**
     * Only the minutes, hours and days fields are counted: PT1H30M gives 30 + 60 = 90 minutes.
     */
    private String parseDuration(Duration duration) {
        double totalMinutes = duration.minutes;
        totalMinutes += TimeUnit.HOURS.toMinutes(duration.hours);
        totalMinutes += TimeUnit.DAYS.toMinutes(duration.days);

        return parseDuration(getContext(), totalMinutes);
    }

    /**
     * Fractions are dropped, so 135.7 becomes 2 hours and 15 minutes and prints the count, the
     * hours string and then 15 min; exactly 120 prints only the hours part with a trailing space,
     * and a negative total gives an empty string.
     */
    public static String parseDuration(Context context, double totalMinutes) {
        int hours = (int) (totalMinutes/60);
        int minutes = (int) (totalMinutes % 60);
        StringBuilder builder = new StringBuilder();

        if(hours > 0)
            builder.append(hours).append(" ").append(context.getString(R.string.travel_item_duration_hours)).append(" ");
        // A zero minute count is written only when no hours were written, so a total of 0 gives 0
        // min rather than an empty string.
        if(minutes > 0 || (minutes == 0 && builder.length() < 1 ))
            builder.append(minutes).append(" ").append("min");

        return builder.toString();
    }

    /**
     * A non-route step hides the whole route container, including its time, number, icon and
     * direction.
     */
    private void setRouteInfo() {
        if(step.type == ROUTE) {
            setRouteStartTime();
            setRouteNumber(step.routeDirection);
            setTransportTypeImage(step.getServiceMode());
            setRouteDirection(step);
        } else {
            hideRouteInfo();
        }
    }

    private void setRouteStartTime() {
        routeStartTime.setText(getReadableTime(step.startTime));
        setRealTime();
    }

    /**
     * With real time the scheduled time is struck through and displayTime is shown beside it.
     * Without it the strike is cleared and the real-time view is hidden, removed below API 14 but
     * made transparent from API 14 on, so the animated update can fade it in while it keeps its
     * place.
     */
    private void setRealTime() {
        if (step.hasRealTime()) {
            // OR adds only the strike-through bit and keeps the text's other paint flags.
            routeStartTime.setPaintFlags(routeStartTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            routeRealTime.setText(step.displayTime);
            routeRealTime.setVisibility(VISIBLE);
        } else {
            // AND with the inverted bit clears only strike-through and leaves the other flags as
            // they were.
            routeStartTime.setPaintFlags(routeStartTime.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                routeRealTime.setVisibility(GONE);
            } else {
                routeRealTime.setAlpha(0f);
            }
        }
    }

    /**
     * The number is the route direction's id; without a route direction the view is removed.
     */
    private void setRouteNumber(RouteDirection routeDirection) {
        if(routeDirection != null)
            routeNumber.setText(routeDirection.getId());
        else
            routeNumber.setVisibility(View.GONE);
    }

    public void setTransportTypeImage(ServiceMode serviceMode) {
        // The resolver maps the service mode to a drawable resource for the row's icon.
        int iconResource = getTravelPlanIconResource(serviceMode);
        routeServiceMode.setImageResource(iconResource);
    }

    private void setRouteDirection(TravelStep travelStep) {
        if(travelStep.routeDirection != null)
            routeDirection.setText(travelStep.routeDirection.directionName);
        else
            routeDirection.setVisibility(View.GONE);
    }

    private void hideRouteInfo() {
        routeInfoContainer.setVisibility(GONE);
    }

    public TravelStep getStep() {
        return step;
    }

    /**
     * The old real-time state and text are captured before updateStep overwrites them, because the
     * animated path compares old with new; the description is rebuilt for the step passed in.
     */
    public void updatePlan(TravelPlanUpdate update, TravelStep step, boolean isDeparture) {
        boolean oldRealTime = this.step.hasRealTime();
        String oldDisplayTime = this.step.displayTime;
        updateStep(update);
        // Below API 14 the views are set directly with no fade.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            setRealTime();
        else
            setRealTimeFromUpdateAnimated(oldRealTime, oldDisplayTime);
        setNotes();
        setMessage();
        setAccessabilityForTravelStep(step, isDeparture);
    }

    /**
     * Only these four fields are replaced, assigned by reference into the shared step object, so
     * getStep callers see them; start time, route and type stay as first bound.
     */
    private void updateStep(TravelPlanUpdate update) {
        step.displayTime = update.displayTime;
        step.status = update.status;
        step.notes = update.notes;
        step.message = update.message;
    }

    /**
     * Four cases: both old and new have real time with different text (compared ignoring case), so
     * the value fades out and the listener swaps it in; real time lost, so the strike clears and
     * the value fades out; real time gained, so the strike is set, the text placed and faded in
     * from alpha 0; and no real time in either, so nothing changes.
     */
    @TargetApi(14)
    private void setRealTimeFromUpdateAnimated(boolean oldRealTime, String oldDisplayTime) {
        if(oldRealTime && step.hasRealTime()) { //if it already had real time, just update the text
            if(!oldDisplayTime.equalsIgnoreCase(step.displayTime)) {
                routeRealTime.animate().alpha(0f)
                        .setDuration(250)
                        .setInterpolator(new AccelerateInterpolator())
                        .setListener(fadeRealTimeAnimator).start();
            }
        } else if (oldRealTime && !step.hasRealTime()) { //it no longer has real time
            routeStartTime.setPaintFlags(routeStartTime.getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
            routeRealTime.animate().alpha(0f)
                    .setDuration(250).setInterpolator(new AccelerateInterpolator()).start();
        } else if(!oldRealTime && step.hasRealTime()) { //if it didn't have real time before, and now it has
            routeStartTime.setPaintFlags(routeStartTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            routeRealTime.setText(step.displayTime);
            routeRealTime.animate().alpha(1f).setDuration(250).setInterpolator(new AccelerateInterpolator()).start();
        }
    }

    /*AnimatorListener for fading out a realtime field. When fade out is complete, the new text is set,
    and then it is faded in again*/
    private Animator.AnimatorListener fadeRealTimeAnimator = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        // step.displayTime is read when the fade-out ends, so an update that arrives during the
        // fade is the text shown.
        @Override
        public void onAnimationEnd(Animator animation) {
            routeRealTime.setText(step.displayTime);
            // the animator keeps its listener, so clear it before fading in
            routeRealTime.animate().setListener(null).alpha(1f).setDuration(250).setInterpolator(new AccelerateInterpolator()).start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}

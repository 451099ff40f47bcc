/*
 * A row view for one step of a travel plan, showing either a walk icon with its duration or a line
 * badge with a vehicle icon and line number. Each of the three constructors calls init, which
 * inflates the layout and looks up the child views once. setTravelStep then uses those views to
 * show the group that matches the step type and hide the other. The other views depend on the
 * lookups init makes, so init must run before setTravelStep.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType;
import no.brirotra.planner.utils.Duration;
import no.brirotra.planner.utils.DurationIsoParser;
import no.brirotra.planner.utils.DurationToString;
import no.brirotra.planner.utils.ServiceModeHelper;
import no.brirotra.planner.utils.view.LineVehicleNumberView;
import no.brirotra.planner.utils.view.WalkDurationView;

public class TravelSelectorStepView extends LinearLayout {

    /**
     * Holds the walk icon, its duration and the two dot images; it is shown for WALK steps and
     * hidden for ROUTE steps.
     */
    private LinearLayout walkIconGroup;
    private WalkDurationView walkDurationView;
    private LineVehicleNumberView lineView;
    private ImageView walkDotsEnd;
    private ImageView walkDotsStart;

    public TravelSelectorStepView(Context context) {
        super(context);
        init(context);
    }

    public TravelSelectorStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TravelSelectorStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as the root attaches the layout's children to it, so the
     * findViewById calls below search those children; without this step every field would stay
     * null.
     */
    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_travel_selector_step_view, this);

        walkIconGroup = findViewById(R.id.walk_icon_group);
        walkDurationView = findViewById(R.id.walk_duration_view);
        walkDotsStart = findViewById(R.id.walk_dots_start);
        walkDotsEnd = findViewById(R.id.walk_dots_end);
        lineView = findViewById(R.id.line_vehicle_number_view);
    }

    /**
     * Parses an ISO duration text and formats the result for display; when the parser returns
     * null, the method returns an empty string, so a bad duration shows as blank text rather than
     * failing.
     */
    public String getDurationString(@NonNull String durationString) {
        Duration duration = DurationIsoParser.parse(durationString);

        if (duration != null) {
            return DurationToString.parseDuration(getContext(), duration, true);
        } else {
            return "";
        }
    }

    /**
     * Shows exactly one of the two groups for WALK or ROUTE; a step of any other type leaves every
     * view's visibility as it was.
     */
    public void setTravelStep(@NonNull TravelStep travelStep, boolean hideStartDots, boolean hideEndDots) {
        if (travelStep.type == TravelStepType.WALK) {
            walkIconGroup.setVisibility(VISIBLE);
            walkDurationView.setWalkDuration(getDurationString(travelStep.duration));
            lineView.setVisibility(GONE);

            // Each flag can only hide its dot image; a false flag leaves that image's current
            // visibility unchanged.
            if (hideStartDots) {
                walkDotsStart.setVisibility(GONE);
            }

            if (hideEndDots) {
                walkDotsEnd.setVisibility(GONE);
            }

        } else if (travelStep.type == TravelStepType.ROUTE) {
            lineView.setVisibility(VISIBLE);
            walkIconGroup.setVisibility(GONE);
            // The vehicle icon comes from the step's service mode, and the line number comes from
            // its route direction, which must be non-null for a ROUTE step.
            int serviceModeRes = ServiceModeHelper.getIconResForServiceMode(travelStep.getServiceMode());
            lineView.setVehicleIcon(serviceModeRes);
            lineView.setLineNumber(travelStep.routeDirection.publicIdentifier);
        }
    }
}

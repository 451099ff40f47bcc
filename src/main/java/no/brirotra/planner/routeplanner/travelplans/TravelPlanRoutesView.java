/*
 * Displays the public identifiers of a travel plan's route steps in three reused text views,
 * followed by a bold ellipsis when there are more than three. Every constructor builds the four
 * child views once, adds them in a fixed order and hides them. bind then hides them again and
 * reveals only the ones it fills, so the same view can be rebound to a different plan without
 * leftover entries.
 */
package no.brirotra.planner.routeplanner.travelplans;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType;

public class TravelPlanRoutesView extends LinearLayout {

    /**
     * Slots for the first, second and third qualifying route step, in that order.
     */
    private TextView routeViewA;
    private TextView routeViewB;
    private TextView routeViewC;
    /**
     * Ellipsis shown after the three slots once a fourth qualifying route step exists.
     */
    private View overFlow;

    public TravelPlanRoutesView(Context context) {
        super(context);
        inflateViews();
    }

    private void inflateViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing attachToRoot false makes inflate return the inflated TextView itself instead of
        // this parent, which is what allows the cast.
        routeViewA = (TextView) inflater.inflate(R.layout.travel_step_route_view, this, false);
        routeViewB = (TextView) inflater.inflate(R.layout.travel_step_route_view, this, false);
        routeViewC = (TextView) inflater.inflate(R.layout.travel_step_route_view, this, false);
        overFlow = createOverflowView();
        // The add order fixes the on-screen order: A, B, C, then the ellipsis last.
        addView(routeViewA);
        addView(routeViewB);
        addView(routeViewC);
        addView(overFlow);
        // Starts hidden so an unbound view shows nothing.
        hideViews();
    }

    private View createOverflowView() {
        TextView overflowView = new TextView(getContext());
        // COMPLEX_UNIT_PX is used because getDimensionPixelSize has already converted the
        // dimension to pixels, so a scaled unit here would convert it a second time.
        overflowView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.pathway_normal_text_size));
        overflowView.setText("…");
        overflowView.setTextColor(getResources().getColor(R.color.black));
        overflowView.setTypeface(null, Typeface.BOLD);
        overflowView.setPadding(getResources().getDimensionPixelSize(R.dimen.overflow_padding_left), 0,0,0);
        overflowView.setGravity(Gravity.BOTTOM);
        // With full parent height and bottom gravity, the ellipsis sits at the bottom edge of the
        // row.
        overflowView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return overflowView;
    }

    private void hideViews() {
        routeViewA.setVisibility(View.GONE);
        routeViewB.setVisibility(View.GONE);
        routeViewC.setVisibility(View.GONE);
        overFlow.setVisibility(View.GONE);
    }

    public TravelPlanRoutesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TravelPlanRoutesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TravelPlanRoutesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateViews();
    }

    public void bind(TravelPlan travelPlan) {
        // Resets all slots first, so slots a previous plan with more routes had filled do not stay
        // visible.
        hideViews();
        int routeCount = 0;
        for (TravelStep step : travelPlan.travelSteps) {
            // Only ROUTE steps with a direction count, and other steps do not advance routeCount.
            // For example, route steps 31, 54, 2 and 5 with a non-route step between 31 and 54
            // give A=31, B=54 and C=2, and the fourth (5) shows the ellipsis.
            if (step.type == TravelStepType.ROUTE && step.routeDirection != null) {
                if(routeCount == 0) {
                    routeViewA.setText(step.routeDirection.publicIdentifier);
                    routeViewA.setVisibility(View.VISIBLE);
                } else if (routeCount == 1) {
                    routeViewB.setText(step.routeDirection.publicIdentifier);
                    routeViewB.setVisibility(View.VISIBLE);
                } else if (routeCount == 2) {
                    routeViewC.setText(step.routeDirection.publicIdentifier);
                    routeViewC.setVisibility(View.VISIBLE);
                } else if (routeCount > 2) {
                    overFlow.setVisibility(View.VISIBLE);
                }
                routeCount++;
            }
        }
    }
}

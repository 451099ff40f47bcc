/*
 * Shows a travel plan as a vertical list: a from/to header, then one step view per travel step
 * with a separator after each, and finally an arrival view for the destination. onCreateView binds
 * the container and header. setData must run before onActivityCreated, which reads the plan and
 * both places to fill the header and build the list. Steps whose time has passed are shown at half
 * opacity. handleUpdateResult later walks the step views already in the container, applies updates
 * matched by call identifier and recomputes the dimming without rebuilding the list.
 */
package no.brirotra.planner.routeplanner.travelplans.details.fragment;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.TravelPlanFromToView;
import no.brirotra.planner.routeplanner.travelplans.details.TravelStepView;
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdate;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TravelPlanListFragment extends Fragment {

    private TravelPlan travelPlan;
    /**
     * Set only through setData; fromPlace also supplies the departure name when the first step's
     * stop has no description.
     */
    private Place fromPlace, toPlace;
    private TravelPlanFromToView fromToView;
    private LinearLayout travelPlanContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.travel_plan_details_fragment, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        travelPlanContainer = (LinearLayout) view.findViewById(R.id.travel_plan_details_travel_steps_container);
        fromToView = (TravelPlanFromToView) view.findViewById(R.id.travel_plan_details_from_to);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindFromTo();
        bindTravelPlan();
    }

    private void bindFromTo() {
        fromToView.setFromPlace(fromPlace);
        fromToView.setFromTime(travelPlan.startTime);
        fromToView.setToPlace(toPlace);
        fromToView.setToTime(travelPlan.endTime);
    }

    /**
     * Clearing first keeps a rebind from duplicating rows. Three steps give departure, separator,
     * step, separator, step, separator, arrival: seven children, four of them TravelStepViews.
     * With no steps the container stays empty and no arrival view is added, because arrival is
     * only added inside the loop.
     */
    private void bindTravelPlan() {
        travelPlanContainer.removeAllViews();
        int count = travelPlan.travelSteps.size();
        for (int i = 0; i < count; i++) {
            boolean isDeparture = i == 0;
            boolean isLastTravelStep = (i == count - 1);
            TravelStep currentStep = travelPlan.travelSteps.get(i);
            if (isDeparture) {
                addDepartureStep(travelPlan, currentStep, i);
                addSeparator();
            } else {
                addTravelStep(travelPlan, currentStep, i);
                addSeparator();
            }

            if (isLastTravelStep) {
                addArrivalStep(travelPlan);
            }
        }
    }

    /**
     * addTravelStep has already added the view to the container and set its alpha, so this only
     * adjusts the row that is already shown.
     */
    private void addDepartureStep(TravelPlan travelPlan, TravelStep currentStep, int i) {
        TravelStepView stepView = addTravelStep(travelPlan, currentStep, i);
        // Override departure description with myLocation-description, also where the stop has only a location
        if (currentStep.stop == null || currentStep.stop.description == null) {
            stepView.setStopName(fromPlace.description);
        }

        stepView.setAsDeparture(currentStep);

        adjustAlphaForStep(stepView, currentStep.hasPassed());
    }

    private void adjustAlphaForStep(TravelStepView stepView, boolean hasPassed) {
        float alpha = hasPassed ? 0.5f : 1f;
        setAlpha(stepView, alpha);
    }

    private void setAlpha(View view, float alpha) {
        // View.setAlpha does not exist before Honeycomb, so a zero-duration AlphaAnimation with
        // fillAfter holds the view at the requested opacity instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            view.startAnimation(animation);
        } else {
            view.setAlpha(alpha);
        }
    }

    private TravelStepView addTravelStep(TravelPlan travelPlan, TravelStep currentStep, int i) {
        TravelStepView travelStepView = new TravelStepView(getActivity());
        travelStepView.bindTravelStep(currentStep);
        // The wait starts when the previous step ends, e.g. a previous endTime at 10:42 shows
        // "10:42"; the i > 0 check keeps the first step from reading index -1.
        if (currentStep.hasWaitDuration() && i > 0) {
            TravelStep previousStep = travelPlan.travelSteps.get(i - 1);
            travelStepView.setWaitFromTime(getReadableTime(previousStep.endTime));
        }

        adjustAlphaForStep(travelStepView, currentStep.hasPassed());


        travelPlanContainer.addView(travelStepView);
        return travelStepView;
    }

    private String getReadableTime(String iso8601Time) {
        Date date = BrirotraDateUtils.toDate(iso8601Time);
        return getReadableTime(date);
    }

    private String getReadableTime(Date date) {
        // "HH:mm" gives a 24-hour clock in the default time zone, so 14:05 stays "14:05" rather
        // than "2:05".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    private void addArrivalStep(TravelPlan travelPlan) {
        TravelStepView travelStepView = new TravelStepView(getActivity());
        // This view is bound to a place rather than a TravelStep, which is why handleUpdateResult
        // treats a last view with no step as the arrival row.
        travelStepView.bindDestination(toPlace, getReadableTime(travelPlan.endTime));
        adjustAlphaForStep(travelStepView, travelPlan.hasPassed());
        travelPlanContainer.addView(travelStepView);
    }

    private void addSeparator() {
        View separator = LayoutInflater.from(getActivity()).inflate(R.layout.travel_plan_separator_view, null);
        travelPlanContainer.addView(separator);
    }

    /**
     * Must be called before onActivityCreated, which dereferences travelPlan and fromPlace.
     */
    public void setData(TravelPlan travelPlan, Place fromPlace, Place toPlace) {
        this.travelPlan = travelPlan;
        this.fromPlace = fromPlace;
        this.toPlace = toPlace;
    }


    public void handleUpdateResult(List<TravelPlanUpdate> travelPlanUpdates) {
        // A null or empty list returns at once and leaves every view and its opacity unchanged.
        if (travelPlanUpdates == null || travelPlanUpdates.isEmpty()) {
            return;
        }

        // Separators are filtered out, so index 0 is the departure view and the last index is the
        // arrival view.
        List<TravelStepView> stepViews = findStepViews();
        for (int i = 0; i < stepViews.size(); i++) {
            boolean isDeparture = i == 0;
            TravelStepView view = stepViews.get(i);
            TravelStep step = view.getStep();
            if (step != null) {
                for (TravelPlanUpdate update : travelPlanUpdates) {
                    // Case is ignored, and every matching update is applied, in list order, if
                    // several share an identifier.
                    if (update.identifier.equalsIgnoreCase(step.callIdentifier)) {
                        view.updatePlan(update, step, isDeparture);
                    }
                }
                // Opacity is recomputed because time has moved on since the list was built.
                adjustAlphaForStep(view, step.hasPassed());
            } else if (i + 1 == stepViews.size()) {
                // This is the final stepView aka the "arrival" view
                adjustAlphaForStep(view, travelPlan.hasPassed());
            }

        }
    }

    private List<TravelStepView> findStepViews() {
        List<TravelStepView> stepViews = new ArrayList<>();
        for (int i = 0; i < travelPlanContainer.getChildCount(); i++) {
            View child = travelPlanContainer.getChildAt(i);
            if (child instanceof TravelStepView) {
                stepViews.add((TravelStepView) child);
            }
        }
        return stepViews;
    }
}

/*
 * Shows travel plan suggestions as rows with start and end times, duration, step types, route
 * lines, an optional date header and a spoken description. setPlans replaces the list and clears
 * the record of date headers already shown. As a result, a header appears only on the first bound
 * row for each day that is not today. Tapping a valid plan opens the details screen with the from
 * and to places and the time type set through the setters, so those must be set before rows are
 * clicked. An invalid plan shows a dialog instead.
 */
package no.brirotra.planner.routeplanner.travelplans;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.routeplanner.TimeFormatter;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.details.TravelPlanDetailsActivity;
import no.brirotra.planner.routeplanner.travelplans.details.TravelStepView;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.utils.DialogFactory;
import no.brirotra.planner.utils.ServiceModeIconResolver;

public class TravelPlanAdapter extends RecyclerView.Adapter<TravelPlanAdapter.Holder> {

    private TravelPlanTimeType travelPlanTimeType;

    /**
     * HH:mm is used for start and end times; dd.MM is used both for header text and as the key in
     * headerMap. Both are static and use the default locale and time zone.
     */
    private static SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM");

    private List<TravelPlan> plans;
    private Place from;
    private Place to;
    /**
     * Keys are dd.MM strings of days whose header has already been shown; only whether a key is
     * present matters. It is filled during binding, so the header goes to whichever row for that
     * day is bound first.
     */
    private Map<String, Boolean> headerMap;

    public void setTravelPlanTimeType(TravelPlanTimeType travelPlanTimeType) {
        this.travelPlanTimeType = travelPlanTimeType;
    }

    public void setPlans(List<TravelPlan> plans) {
        // Reset before notifyDataSetChanged so the headers are worked out again for the new list.
        headerMap = new HashMap<>();
        this.plans = plans;
        notifyDataSetChanged();
    }

    public void setFromPlace(Place from) {
        this.from = from;
    }

    public void setToPlace(Place to) {
        this.to = to;
    }

    public TravelPlanAdapter() {

        // Starts empty so getItemCount works before setPlans; headerMap stays null until then, but
        // no row can be bound before it is set.
        plans = new ArrayList<>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = layoutInflater.inflate(R.layout.travel_plan_item, viewGroup, false);

        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {

        final TravelPlan travelPlan = plans.get(position);

        // Set again on every bind because holders are reused; the listener captures this bind's
        // plan and position.
        holder.setItemClickListener(holder.itemView, new ViewHolderClickListener() {
            @Override
            public void onClick(View v) {
                if(travelPlan.isValid()){
                    // The position is zero-based; trackSuggestionSelected reports it one-based.
                    trackSuggestionSelected(holder.itemView.getContext(), position);
                    Intent intent = TravelPlanDetailsActivity.createLaunchIntent(v.getContext(), from, to, travelPlan, travelPlanTimeType);
                    v.getContext().startActivity(intent);
                } else {
                    String text = v.getContext().getString(R.string.routeplanner_invalid_travelplan);
                    DialogFactory.createDialog(v.getContext(), text, null).show();
                }
            }
        });

        holder.bind(travelPlan);
    }

    private void trackSuggestionSelected(Context context, int index) {

        String event = "TravelPlanSuggestionSelected";
        // For example, the first row, index 0, is reported as "1".
        String suggestionIndex = String.valueOf(index + 1);
        UsageTracking.instance(context).trackUXAction(event, suggestionIndex);

    }

    @Override
    public int getItemCount() {

        return plans.size();
    }

    private interface ViewHolderClickListener {

        void onClick(View v);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView startStopText;
        private TextView durationText;
        private TravelPlanItemTypesView itemTypeLayout;
        private TravelPlanRoutesView routeView;
        private TextView dateHeader;

        /**
         * Holder itself is the view's click listener and forwards each click to this listener.
         */
        private ViewHolderClickListener itemClickListener;

        public Holder(View itemView) {

            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {

            startStopText = (TextView) itemView.findViewById(R.id.travel_item_start_stop_text);
            itemTypeLayout = (TravelPlanItemTypesView) itemView.findViewById(R.id.travel_item_type_view);
            durationText = (TextView) itemView.findViewById(R.id.travel_item_duration_text);
            routeView = (TravelPlanRoutesView) itemView.findViewById(R.id.travel_item_route_view);
            dateHeader = (TextView) itemView.findViewById(R.id.travel_item_date_header);
        }

        public void setItemClickListener(View itemView, ViewHolderClickListener itemClickListener) {

            this.itemClickListener = itemClickListener;

            itemView.setOnClickListener(this);
        }

        /**
         * bindDuration must run before setContentDescription, because the description reads the
         * text already placed in durationText.
         */
        public void bind(TravelPlan travelPlan) {

            bindStartStop(travelPlan);
            bindItemType(travelPlan);
            bindDuration(travelPlan);
            bindRoutes(travelPlan);
            bindDateHeader(travelPlan);
            setContentDescription(travelPlan);
        }

        /**
         * Plans starting today hide the header and leave headerMap untouched. For other days, the
         * dd.MM key decides visibility, and the text is set either way. For example, with two
         * plans starting tomorrow, the first one bound adds its key and shows the tomorrow text,
         * while the second finds the key and is hidden.
         */
        private void bindDateHeader(TravelPlan travelPlan) {
            TimeFormatter timeFormatter = new TimeFormatter(itemView.getContext());
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(travelPlan.startTime);
            if (timeFormatter.isToday(startTime)) {
                ((TextView) itemView.findViewById(R.id.travel_item_date_header)).setVisibility(View.GONE);
            } else {
                String date = dateFormatter.format(travelPlan.startTime);
                if (headerMap.containsKey(date)) {
                    ((TextView) itemView.findViewById(R.id.travel_item_date_header)).setVisibility(View.GONE);
                } else {
                    headerMap.put(date, true);
                    dateHeader.setVisibility(View.VISIBLE);
                }

                if (timeFormatter.isTomorrow(startTime)) {
                    dateHeader.setText(itemView.getResources().getString(R.string.travel_item_date_tomorrow));
                } else {
                    dateHeader.setText(date);
                }
            }
        }

        private void setContentDescription(TravelPlan travelPlan) {
            StringBuilder builder = new StringBuilder();
            builder.append(itemView.getResources().getString(R.string.travel_item_cd_departure))
                    .append(timeFormatter.format(travelPlan.startTime));
            builder.append(itemView.getResources().getString(R.string.travel_item_cd_arrival))
                    .append(timeFormatter.format(travelPlan.endTime)).append(".");

            Resources resources = itemView.getResources();
            builder.append(resources.getString(R.string.travel_item_cd_steps));
            // WALK steps add the walk label. ROUTE steps add the first matching category, checked
            // in the order boat, bus, train, rail, or nothing if none match; other step types add
            // nothing.
            for (TravelStep travelStep : travelPlan.travelSteps) {
                if (travelStep.type == TravelStepType.WALK) {
                    builder.append(resources.getString(R.string.travel_item_cd_walk));
                } else if (travelStep.type == TravelStepType.ROUTE) {
                    ServiceMode serviceMode = travelStep.getServiceMode();

                    if (ServiceModeIconResolver.isCollapsedToBoatType(serviceMode)) {
                        builder.append(resources.getString(R.string.travel_item_cd_boat));
                    } else if (ServiceModeIconResolver.isCollapsedToBusType(serviceMode)) {
                        builder.append(resources.getString(R.string.travel_item_cd_bus));
                    } else if (ServiceModeIconResolver.isCollapsedToTrainType(serviceMode)) {
                        builder.append(resources.getString(R.string.travel_item_cd_train));
                    } else if (ServiceModeIconResolver.isCollapsedToRailType(serviceMode)) {
                        builder.append(resources.getString(R.string.travel_item_cd_rail));
                    }
                }
            }
            builder.append(resources.getString(R.string.travel_item_cd_travel_time)).append(durationText.getText()).append(".");
            builder.append(resources.getString(R.string.travel_item_cd_lines));
            // Adds the public identifier of each step that has a route direction, each followed by
            // a space.
            for (TravelStep travelStep : travelPlan.travelSteps) {
                if (travelStep.routeDirection != null)
                    builder.append(travelStep.routeDirection.publicIdentifier).append(" ");
            }
            itemView.setContentDescription(builder.toString());
        }

        private void bindRoutes(TravelPlan travelPlan) {

            routeView.bind(travelPlan);
        }

        private void bindDuration(TravelPlan travelPlan) {

            // toMinutes truncates, so the duration is in whole minutes: 95 seconds gives 1, and 59
            // seconds gives 0.
            double duration = getTotalMinutesDiff(travelPlan);
            String formattedDuration = TravelStepView.parseDuration(itemView.getContext(), duration);

            // The leading space separates the duration from the text beside it in the row.
            durationText.setText(" " + formattedDuration);
        }

        private double getTotalMinutesDiff(TravelPlan travelPlan) {

            // The absolute value keeps the duration positive even if the end time is before the
            // start time.
            long differenceInMs = travelPlan.endTime.getTime()- travelPlan.startTime.getTime();

            return TimeUnit.MILLISECONDS.toMinutes(Math.abs(differenceInMs));
        }

        private void bindItemType(TravelPlan travelPlan) {

            itemTypeLayout.bind(travelPlan);
        }

        private void bindStartStop(TravelPlan travelPlan) {

            // Gives text such as "08:05 - 09:40".
            String formattedStart = timeFormatter.format(travelPlan.startTime);
            String formattedEnd = timeFormatter.format(travelPlan.endTime);

            startStopText.setText(formattedStart + " - " + formattedEnd);
        }

        @Override
        public void onClick(View v) {

            itemClickListener.onClick(v);
        }
    }
}

/*
 * Shows saved travel plans as list rows, each with from and to places, start and end clock times,
 * total duration, a date header and the travel plan's type icons. Items are kept sorted by start
 * time, ascending: both the constructor and setItems sort the given list in place before adding it
 * to the adapter's own backing list. Row views are reused through a TravelListViews holder kept in
 * the view's tag, and tapping a row opens the travel plan details screen. The adapter also
 * supplies the section header used when it is placed in a sectioned list.
 */
package no.brirotra.planner.usersaved;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.routeplanner.TimeFormatter;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.TravelPlanItemTypesView;
import no.brirotra.planner.routeplanner.travelplans.details.TravelPlanDetailsActivity;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.search.adapter.FavoriteSectionHeader;
import no.brirotra.planner.search.adapter.ListAdapterWithHeader;
import no.brirotra.planner.search.adapter.SectionHeader;

public class FavoriteTravelListAdapter extends ArrayAdapter<Travel> implements ListAdapterWithHeader, Serializable {
    private Activity activity;

    public FavoriteTravelListAdapter(Activity activity, List<Travel> favoriteTravelPlans) {
        // A fresh list is handed to the superclass, so the caller's list is never the backing
        // store; items are copied in through addAll.
        super(activity, 0, new ArrayList<Travel>());
        this.activity = activity;
        if (favoriteTravelPlans != null) {
            sortTravels(favoriteTravelPlans);
            addAll(favoriteTravelPlans);
        }
    }

    /**
     * Sorts the caller's list itself, not a copy, so callers see the new order.
     */
    private void sortTravels(List<Travel> travels) {
        Collections.sort(travels, new Comparator<Travel>() {
            @Override
            public int compare(Travel lhs, Travel rhs) {
                return lhs.getTravelPlan().startTime.compareTo(rhs.getTravelPlan().startTime);
            }
        });
    }

    @Override
    public void addAll(Collection<? extends Travel> collection) {
        // ArrayAdapter.addAll only exists from Honeycomb on; older versions add items one at a
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(collection);
        } else {
            for (Travel travel : collection) {
                add(travel);
            }
        }
    }

    @Override
    public SectionHeader getSectionHeader() {
        // Builds a new header on each call, tagged with the travel adapter type so its stored
        // position can be looked up.
        return new FavoriteSectionHeader(FavoriteAdapterType.FAVORITE_TRAVEL,
                activity.getString(R.string.routeplanner_travels_favorite_header), R.drawable.ic_favorite_planned);
    }

    /**
     * A null list leaves the adapter empty.
     */
    public void setItems(List<Travel> favoriteTravelsPlans) {
        clear();
        if (favoriteTravelsPlans != null) {
            sortTravels(favoriteTravelsPlans);
            addAll(favoriteTravelsPlans);
        }
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        final Travel item = getItem(position);
        final Place from = item.getFrom();
        final Place to = item.getTo();

        TravelListViews container;
        // Views without a holder tag are not reused and a new row is inflated.
        if (convertView != null && convertView.getTag() != null) {
            container = (TravelListViews) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(activity).inflate(R.layout.favorite_travel_item, parent, false);
            container = new TravelListViews(convertView);
            convertView.setTag(container);
        }
        container.bindAll(from, to, item);
        // The listener is set on every bind because it captures this position's item and places.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = TravelPlanDetailsActivity.createLaunchIntent(activity, from, to, item.getTravelPlan(), item.getTravelPlanTimeType());
                intent.putExtra("EXTRA_CHANGE_TRAVEL", true);
                activity.startActivity(intent);
                UsageTracking.instance(activity).trackFavoriteOpened("Travel");
            }
        });
        return convertView;
    }

    /**
     * Uses the absolute difference, so an end time before the start still gives a positive length,
     * and toMinutes truncates to whole minutes: 95 minutes 50 seconds gives 95.
     */
    private double getTotalMinutesDiff(TravelPlan travelPlan) {
        long diffInMs = travelPlan.endTime.getTime()-travelPlan.startTime.getTime();

        return TimeUnit.MILLISECONDS.toMinutes(Math.abs(diffInMs));
    }

    private class TravelListViews {
        TextView fromView;
        TextView toView;
        TextView startTime;
        TextView endTime;
        TextView duration;
        TravelPlanItemTypesView icons;
        TextView dateHeader;

        public TravelListViews(View convertView) {
            fromView = (TextView) convertView.findViewById(R.id.routeplanner_from);
            toView = (TextView) convertView.findViewById(R.id.routeplanner_to);
            startTime = (TextView) convertView.findViewById(R.id.routeplanner_start_time);
            endTime = (TextView) convertView.findViewById(R.id.routeplanner_end_time);
            duration = (TextView) convertView.findViewById(R.id.routeplanner_traveltime);
            icons = (TravelPlanItemTypesView) convertView.findViewById(R.id.favorite_travel_item_type_view);
            dateHeader = (TextView) convertView.findViewById(R.id.travel_item_date_header);
        }

        private void bindFrom(Place from) {
            fromView.setText(from.getFullDescription());
        }

        private void bindTo(Place to) {
            toView.setText(to.getFullDescription());
        }

        private void bindTime(Travel item) {
            // Formats with a 24-hour clock in the default time zone, so a quarter past two in the
            // afternoon shows as "14:15".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            startTime.setText(sdf.format(item.getTravelPlan().startTime));
            endTime.setText(sdf.format(item.getTravelPlan().endTime));
        }

        /**
         * Splits the minutes into hours and the rest: 95 gives "1 <hours text> 35 min", 60 gives
         * just the hours part with a trailing space, and under one minute leaves only the leading
         * space.
         */
        private void bindDuriation(Travel item) {
            double totalMinutes = getTotalMinutesDiff(item.getTravelPlan());
            int hours = (int) (totalMinutes / 60);
            int minutes = (int) (totalMinutes % 60);
            StringBuilder timeText = new StringBuilder();

            if (hours > 0) {
                timeText.append(hours).append(" ").append(activity.getString(R.string.travel_item_duration_hours)).append(" ");
            }
            if (minutes > 0) {
                timeText.append(minutes).append(" ").append("min");
            }

            duration.setText(" " + timeText.toString());
        }

        private void bindIcons(Travel item) {
            icons.bind(item.getTravelPlan());
        }

        private void bindDateHeader(Travel item) {
            // The day label comes from TimeFormatter for the start time's calendar day, so a
            // travel spanning midnight is labelled by its start.
            TimeFormatter timeFormatter = new TimeFormatter(getContext());
            Date startTime = item.getTravelPlan().startTime;
            Calendar cal = Calendar.getInstance();
            cal.setTime(startTime);
            String format = timeFormatter.getFormattedDay(cal);
            dateHeader.setText(format);
        }

        /**
         * Fills every view on each bind, because a reused row still shows the previous item's
         * data.
         */
        public void bindAll(Place from, Place to, Travel item) {
            bindFrom(from);
            bindTo(to);
            bindTime(item);
            bindDuriation(item);
            bindIcons(item);
            bindDateHeader(item);
        }
    }
}

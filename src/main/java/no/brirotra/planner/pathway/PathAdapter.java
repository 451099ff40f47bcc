/*
 * Adapts a list of StopPassingTime rows to a vertical pathway, one row per stop with its time
 * offset, name, stop icon and a connecting tail. It reads its own list instead of ArrayAdapter's
 * storage, overriding getItem, getPosition and getCount. Rows keep their view lookups in an
 * ItemContainer held in the view tag. Rows are disabled for list selection, but each has its own
 * click listener that opens departure details for another stop on the same route direction; the
 * stop given at construction, if any, gets the active icon and is ignored when clicked.
 */
package no.brirotra.planner.pathway;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.DepartureDetailsActivity;
import no.brirotra.planner.pathway.domain.StopPassingTime;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.marshaling.StopMarshaller;
import no.brirotra.planner.utils.PassingTimeStatusStyler;

public class PathAdapter extends ArrayAdapter<StopPassingTime> {

    private final List<StopPassingTime> stopPassingTimes;
    private final Stop stop;
    private final RouteDirection routeDirection;

    public PathAdapter(Context context, List<StopPassingTime> stopPassingTimes, Stop stop, RouteDirection routeDirection) {
        // Resource id 0 is passed because getView inflates its own layout; the superclass's
        // internal list stays empty and the overrides below bypass it.
        super(context, 0);
        this.stopPassingTimes = stopPassingTimes;
        this.stop = stop;
        this.routeDirection = routeDirection;
    }

    @Override
    public StopPassingTime getItem(int position) {
        return stopPassingTimes.get(position);
    }

    @Override
    public int getPosition(StopPassingTime item) {
        // indexOf relies on StopPassingTime.equals and returns -1 when the item is absent.
        return stopPassingTimes.indexOf(item);
    }

    @Override
    public int getCount() {
        return stopPassingTimes.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final StopPassingTime stopPassingTime = getItem(position);

        ItemContainer itemContainer;
        // First use inflates the row and caches its view lookups in the tag; recycled rows reuse
        // them and skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.pathway_item, parent, false);
            itemContainer = new ItemContainer(convertView);
            convertView.setTag(itemContainer);
        } else {
            itemContainer = (ItemContainer) convertView.getTag();
        }

        // The listener is set again on every call so it captures this position's stopPassingTime
        // rather than the one a recycled row last showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Stop clickedStop = StopMarshaller.fromStopPassingTime(stopPassingTime);
                // Clicking the screen's own stop does nothing; with no stop, every row opens
                // details.
                if(stop == null || !clickedStop.identifier.equals(stop.identifier)) {
                    Departure clickedDeparture = new Departure(routeDirection, clickedStop);
                    DepartureDetailsActivity.launchDepartureDetailsWithForcedRefresh(getContext(), clickedDeparture);
                    UsageTracking.instance(getContext()).trackUXAction("PathwayChangeDeparture");
                }
            }
        });

        // Example: with 5 rows only position 4 hides its tail, so the line ends at the last stop.
        boolean isLastItem = position == stopPassingTimes.size() - 1;
        itemContainer.bind(stopPassingTime, isLastItem);

        return convertView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false here and in isEnabled disables list selection and highlighting; clicks
        // still reach each row's own listener set in getView.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Linear scan ignoring case; it returns 0 when nothing matches, which is the same value as a
     * match on the first row.
     */
    public int getItemPositionForStop(String stopIdentifier) {
        for(int i = 0; i < stopPassingTimes.size(); i++) {
            StopPassingTime stopPassingTime = stopPassingTimes.get(i);
            if(stopPassingTime.stopIdentifier.equalsIgnoreCase(stopIdentifier)) {
                return i;
            }
        }
        return 0;
    }

    private class ItemContainer {

        private final TextView time;
        private final ImageView icon;
        private final TextView title;
        private final View tail;

        public ItemContainer(View convertView) {
            time = (TextView) convertView.findViewById(R.id.pathway_item_time);
            icon = (ImageView) convertView.findViewById(R.id.pathway_icon);
            title = (TextView) convertView.findViewById(R.id.pathway_item_stop_title);
            tail = convertView.findViewById(R.id.pathway_item_tail);
        }

        public void bind(StopPassingTime stopPassingTime, boolean isLastItem) {
            // A non-empty offset is shown as "+ " plus its text, so "5" becomes "+ 5", styled by
            // status; an empty one clears the text so a recycled row shows no old time.
            if (!TextUtils.isEmpty(stopPassingTime.timeOffset)) {
                PassingTimeStatusStyler.style(getContext().getResources(), time, stopPassingTime.status, "+ " + stopPassingTime.timeOffset);
            } else {
                time.setText(null);
            }
            title.setText(stopPassingTime.stopDescription);
            // Visibility is set both ways because a recycled row may carry the other state.
            if (isLastItem) {
                tail.setVisibility(View.GONE);
            } else {
                tail.setVisibility(View.VISIBLE);
            }
            // The active icon marks only the matching stop, compared without case; every branch
            // sets an icon so no recycled row keeps an old one.
            if (stop != null) {
                if (stop.identifier.equalsIgnoreCase(stopPassingTime.stopIdentifier)) {
                    icon.setImageResource(R.drawable.ic_stop_active);
                } else {
                    icon.setImageResource(R.drawable.ic_stop_normal);
                }
            } else {
                icon.setImageResource(R.drawable.ic_stop_normal);
            }
        }
    }
}

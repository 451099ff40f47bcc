/*
 * Lists one stop's route directions inside a stop group's details screen. The adapter fills itself
 * from stop.routeDirections when it is built and uses the stop's detail text as its section
 * header. A tap on a row opens departure details for that direction.
 */
package no.brirotra.planner.stopgroups.details.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import no.brirotra.planner.R;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.DepartureDetailsActivity;
import no.brirotra.planner.search.adapter.SectionHeader;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.utils.ViewCompatibilityFunctions;

public class StopGroupDetailsRouteAdapter extends BaseRouteDirectionsListAdapter {
    private final StopGroup stopGroup;

    public StopGroupDetailsRouteAdapter(Context context, Stop stop, StopGroup stopGroup) {
        super(context, stop);
        this.stopGroup = stopGroup;

        addAll(stop.routeDirections);
    }

    @Override
    public SectionHeader getSectionHeader() {
        // A null or empty detail gives an empty header string instead of passing null on; -1 is
        // passed unchanged as SectionHeader's second argument.
        String headerText = "";
        if (!TextUtils.isEmpty(stop.detail)) {
            headerText = stop.detail;
        }

        return new SectionHeader(headerText, -1);
    }

    protected void setOnClickAndCorners(View convertView, final RouteDirection item) {
        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Departure is built at click time from the item captured for this row and the
                // adapter's stop, and the group's description goes along as extra context.
                Departure departure = new Departure(item, stop);
                DepartureDetailsActivity.launchDepartureDetails(getContext(), departure, stopGroup.description, false);
            }
        });

        // Each row is given the route-direction background on every bind.
        ViewCompatibilityFunctions.setBackground(convertView, context.getResources().getDrawable(R.drawable.bg_list_item_routedirection));
    }
}

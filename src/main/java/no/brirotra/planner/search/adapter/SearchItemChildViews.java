/*
 * Groups the route id, title and icon container views of one search list row.
 */
package no.brirotra.planner.search.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchItemChildViews {

    public TextView routeIdView;
    public TextView titleView;
    public LinearLayout iconContainer;
}

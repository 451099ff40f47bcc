/*
 * Inflates one list row combining a route header, a service message area and a departures row, and
 * exposes them as public fields for the list adapter to fill. The scroll setting is handed
 * straight to the departures view, which reads it when its times are next populated.
 */
package no.brirotra.planner.stopgroups.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.message.MessageLayout;

public class StopGroupDetailsItem extends LinearLayout {

    public StopGroupDetailsRouteId routeId;
    public MessageLayout serviceMessage;
    public StopGroupDetailsDepartures departures;

    public StopGroupDetailsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.stop_group_details_list_item, this, true);
        bindViews();
    }

    private void bindViews() {
        routeId = (StopGroupDetailsRouteId) findViewById(R.id.route_id_view);
        departures = (StopGroupDetailsDepartures) findViewById(R.id.list_of_departures_view);
        serviceMessage = (MessageLayout) findViewById(R.id.stop_group_item_service_message);
    }

    public void setHorizontalPassingTimeScroll(boolean enabled) {
        departures.setHorizontalPassingTimeScroll(enabled);
    }
}

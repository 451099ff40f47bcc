/*
 * Shows the route directions of one stop as list rows, each with route number, direction name,
 * transport icon, upcoming passing times and an optional service message. getView inflates a row
 * or reuses a recycled one, binds it through an ItemContainer kept in the view's tag, and then
 * hands the row to the subclass. The subclass sets click handling and background through
 * setOnClickAndCorners and supplies the section header.
 */
package no.brirotra.planner.stopgroups.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Collection;

import no.brirotra.planner.R;
import no.brirotra.planner.message.MessageActivity;
import no.brirotra.planner.message.MessageLayout;
import no.brirotra.planner.search.adapter.ListAdapterWithHeader;
import no.brirotra.planner.search.adapter.SectionHeader;
import no.brirotra.planner.stopgroups.details.StopGroupDetailsDepartures;
import no.brirotra.planner.stopgroups.details.StopGroupDetailsRouteId;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.utils.Command;

public abstract class BaseRouteDirectionsListAdapter extends ArrayAdapter<RouteDirection> implements ListAdapterWithHeader {

    protected Context context;
    protected Stop stop;

    public BaseRouteDirectionsListAdapter(Context context, Stop stop) {
        // Resource id 0 is passed because getView inflates its own layout. The backing list must
        // be a mutable ArrayList so that add in addAll can append to it.
        super(context, 0, new ArrayList<RouteDirection>());
        this.context = context;
        this.stop = stop;
    }

    @Override
    public void addAll(Collection<? extends RouteDirection> items) {
        // A null collection adds nothing, but listeners are still notified.
        if (items != null) {
            for (RouteDirection item : items) {
                add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RouteDirection item = getItem(position);

        ItemContainer itemContainer = null;

        // A holder is created only for freshly inflated rows and stored in the tag, so every
        // recycled row passed back here must carry an ItemContainer in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.stop_group_details_list_item, parent, false);
            itemContainer = new ItemContainer(convertView);
            convertView.setTag(itemContainer);
        } else {
            itemContainer = (ItemContainer) convertView.getTag();
        }

        // bind rewrites every field, including hiding the message area, so a recycled row keeps no
        // data from the item it showed before.
        itemContainer.bind(item);

        // This runs on every getView call, not only on inflation, because the click listener
        // captures the item at this position and a recycled row must not keep the old one.
        setOnClickAndCorners(convertView, item);

        return convertView;
    }

    abstract protected void setOnClickAndCorners(View convertView, RouteDirection item);

    @Override
    public abstract SectionHeader getSectionHeader();

    private class ItemContainer {

        private StopGroupDetailsRouteId routeId;
        private StopGroupDetailsDepartures departures;
        private MessageLayout serviceMessages;

        private ItemContainer(View view) {
            routeId = (StopGroupDetailsRouteId) view.findViewById(R.id.route_id_view);
            departures = (StopGroupDetailsDepartures) view.findViewById(R.id.list_of_departures_view);
            serviceMessages = (MessageLayout) view.findViewById(R.id.stop_group_item_service_message);
        }

        public void bind(RouteDirection item) {
            departures.populatePassingTimes(item.passingTimes);
            routeId.setRouteNumber(item.publicIdentifier);
            routeId.setRouteName(item.directionName);
            routeId.setTransportTypeImage(item.serviceMode);

            displayServiceMessageIfAvailable(item);
        }

        private void displayServiceMessageIfAvailable(final RouteDirection routeDirection) {
            // Only the first message is shown; its short text fills the row, and a click opens
            // MessageActivity with that same message.
            if (routeDirection.hasServiceMessage()) {
                serviceMessages.setVisibility(View.VISIBLE);
                serviceMessages.setServiceMessageContent(routeDirection.messages.get(0).shortMessage);
                serviceMessages.setOnClickCommand(new Command() {
                    @Override
                    public void execute() {
                        MessageActivity.launch(routeDirection.messages.get(0), context);
                    }
                });
            } else {
                // GONE, rather than leaving the view as it is, hides a message left over from an
                // earlier item on a recycled row.
                serviceMessages.setVisibility(View.GONE);
            }
        }
    }
}

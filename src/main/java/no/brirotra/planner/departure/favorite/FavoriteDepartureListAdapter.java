/*
 * Supplies favorite departures to a list that can switch between a normal mode and a
 * drag-to-rearrange mode. getView chooses a layout from the grippable flag, reuses a view holder
 * stored as a tag keyed by that layout's id, and binds either the full row or only the parts used
 * while rearranging. Tapping a normal row opens departure details; for an unavailable departure it
 * instead asks to delete it, then reloads from the favorite store and notifies the parent adapter.
 * The caller sets isUpdating to choose whether passing times show a progress state or the times
 * already loaded.
 */
package no.brirotra.planner.departure.favorite;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tortevio.aquarius.view.DraggableListAdapter;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.DepartureDetailsActivity;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.message.MessageActivity;
import no.brirotra.planner.message.MessageLayout;
import no.brirotra.planner.search.adapter.FavoriteSectionHeader;
import no.brirotra.planner.search.adapter.ListAdapterWithHeader;
import no.brirotra.planner.search.adapter.SectionHeader;
import no.brirotra.planner.stopgroups.details.StopGroupDetailsDepartures;
import no.brirotra.planner.stopgroups.details.StopGroupDetailsRouteId;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.DialogFactory;
import no.brirotra.planner.utils.ViewCompatibilityFunctions;

public class FavoriteDepartureListAdapter
        extends DraggableListAdapter<Departure>
        implements ListAdapterWithHeader, Serializable {

    private Context context;
    /**
     * Optional; when it is not null it is told its data changed after a deletion replaces this
     * adapter's items.
     */
    private ArrayAdapter parentAdapter;
    /**
     * When true, rows use the rearrange layout and get no click handling here; it starts as false.
     */
    private boolean grippable;
    /**
     * Read while binding each row to choose between a progress state and the stored passing times.
     */
    private boolean isUpdating;

    public FavoriteDepartureListAdapter(Context context, List<Departure> list, ArrayAdapter parentAdapter) {
        super(context, 0, list);
        this.context = context;
        this.parentAdapter = parentAdapter;
        this.grippable = false;
    }

    /**
     * Replaces all items: clears first so the list holds only what the given list contains, in its
     * order.
     */
    public void setItems(List<Departure> items) {
        clear();
        addAll(items);
    }

    /**
     * ArrayAdapter.addAll(Collection) only exists on Honeycomb and later, so older versions add
     * the items one by one in the same order.
     */
    public void addAll(Collection<? extends Departure> collection) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(collection);
        } else {
            for (Departure dep: collection) {
                add(dep);
            }
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final Departure item = getItem(position);

        DepartureListViews container;
        // The holder is tagged under the current layout's id, so a recycled view inflated for the
        // other mode has nothing under that key and a fresh view is inflated. For example, after
        // grippable turns true, a view from favorite_departure_item returns null for the rearrange
        // layout key and is not reused.
        if (convertView == null || convertView.getTag(getLayoutResource()) == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutResource(), parent, false);
            container = new DepartureListViews(convertView);
            convertView.setTag(getLayoutResource(), container);
        } else container = (DepartureListViews) convertView.getTag(getLayoutResource());

        // Rearrange rows bind only the header and route id, and they get no click listener or
        // background from this method.
        if (grippable) {
            container.bindRearrange(item);
        } else {
            container.bind(item);
            setOnClickAndCorners(convertView, item);
        }

        return convertView;
    }

    private int getLayoutResource() {
        return grippable ? R.layout.favorite_rearrange_departure_item : R.layout.favorite_departure_item;
    }

    protected void setOnClickAndCorners(View convertView, final Departure item) {
        convertView.setClickable(true);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isUnavailable()) {
                    String buttonText = getContext().getString(R.string.favorite_departure_confirm_delete_button);
                    String message = getContext().getString(R.string.favorite_departure_confirm_delete_message);
                    DialogFactory.showConfirmationDialog(getContext(), message, buttonText, new Command() {@Override public void execute() {
                        // After removal the whole list is reloaded from the store, so this adapter
                        // ends up holding exactly the stored favorites.
                        DepartureFavoriteStore store = new DepartureFavoriteStore(getContext());
                        store.remove(item);
                        setItems(store.getAll());
                        if (parentAdapter != null) parentAdapter.notifyDataSetChanged();
                    }});
                } else {
                    DepartureDetailsActivity.launchDepartureDetailsWithForcedRefresh(getContext(), item);
                    UsageTracking.instance(context).trackFavoriteOpened("RouteDirection");
                }
            }
        });
        // The background is reapplied on every normal bind, along with the listener.
        ViewCompatibilityFunctions.setBackground(convertView, context.getResources().getDrawable(R.drawable.bg_list_item_routedirection));
    }

    public SectionHeader getSectionHeader() {
        return new FavoriteSectionHeader(FavoriteAdapterType.FAVORITE_DEPARTURE, context.getString(R.string.main_tab_route_directions), R.drawable.ic_favorite_black);
    }

    /**
     * Only stores the flag; rows switch layout the next time getView runs for them.
     */
    public void setGrippable(boolean grippable) {
        this.grippable = grippable;
    }

    /**
     * Only stores the flag; rows show it when they are next bound.
     */
    public void setDeparturesUpdating(boolean isUpdating) {
        this.isUpdating = isUpdating;
    }

    /**
     * Holds the views of one row so that getView, which stores this holder as a tag on the row
     * view, does not look them up again on each bind.
     */
    private class DepartureListViews {
        private FavoriteDepartureItemHeader header;
        private StopGroupDetailsRouteId routeId;
        private StopGroupDetailsDepartures departures;
        private MessageLayout serviceMessages;
        private TextView unavailableView;

        private DepartureListViews(View convertView) {
            this.header = (FavoriteDepartureItemHeader) convertView.findViewById(R.id.favorite_departure_item_header_view);
            this.routeId = (StopGroupDetailsRouteId) convertView.findViewById(R.id.route_id_view);
            this.departures = (StopGroupDetailsDepartures) convertView.findViewById(R.id.list_of_departures_view);
            this.serviceMessages = (MessageLayout) convertView.findViewById(R.id.stop_group_item_service_message);
            this.unavailableView = (TextView) convertView.findViewById(R.id.departure_favorite_unavailable);
        }

        /**
         * Every branch sets visibility both ways, so a recycled row never keeps the hidden or
         * shown state of the departure it showed before.
         */
        public void bind(Departure departure) {
            bindRearrange(departure);
            if (departure.isUnavailable()) {
                routeId.setVisibility(View.GONE);
                departures.setVisibility(View.GONE);
            } else {
                routeId.setVisibility(View.VISIBLE);
                departures.setVisibility(View.VISIBLE);
                // Progress is shown only while updating and only for departures that ask for it;
                // otherwise the stored passing times are shown.
                if (isUpdating && departure.shouldShowProgressForPassingTimeUpdate()) {
                    departures.setPassingTimesUpdating();
                } else {
                    departures.populatePassingTimes(departure.getRouteDirection().passingTimes);
                }
            }
            unavailableView.setVisibility(departure.isUnavailable() ? View.VISIBLE : View.GONE);
            displayServiceMessageIfAvailable(departure.getRouteDirection());
        }

        /**
         * Fills only the stop group name, service-mode icon, route number and direction name; bind
         * builds on this for normal rows.
         */
        public void bindRearrange(Departure departure) {
            String stopGroupName = departure.getStop().description;
            if (TextUtils.isEmpty(stopGroupName)) {
                stopGroupName = departure.getStop().description;
            }
            header.setStopGroupName(stopGroupName);
            header.setServiceModeImage(departure.getRouteDirection().serviceMode);
            routeId.setRouteNumber(departure.getRouteDirection().publicIdentifier);
            routeId.setRouteName(departure.getRouteDirection().directionName);
        }

        /**
         * Only the first message is shown and opened on tap; a route with no message hides the
         * view, which also clears a message left on a recycled row.
         */
        private void displayServiceMessageIfAvailable(final RouteDirection routeDirection) {
            if (routeDirection.hasServiceMessage()) {
                serviceMessages.setVisibility(View.VISIBLE);
                serviceMessages.setServiceMessageContent(routeDirection.messages.get(0).shortMessage);
                serviceMessages.setOnClickCommand(new Command() {@Override public void execute() {
                    MessageActivity.launch(routeDirection.messages.get(0), context);
                }});
            } else {
                serviceMessages.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Turns lists of domain objects into the row sources that the search list adapter shows. Each
 * result becomes a SearchItemDataSource paired with a Command closure, which captures that object
 * and the given context or activity and runs when the row is clicked. Some commands open a details
 * screen. The place and address commands instead hand a Place back to the calling activity through
 * setResult and finish it. Two helpers build a one-element list holding a single no-hits or
 * progress placeholder row, which screens use in place of results. An empty input list gives an
 * empty result list, while a null one throws from the for-each loop.
 */
package no.brirotra.planner.search.datasource;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.DepartureDetailsActivity;
import no.brirotra.planner.routedirections.details.StopsNearbyRouteDirectionActivity;
import no.brirotra.planner.routeplanner.address.Address;
import no.brirotra.planner.routeplanner.address.AddressSearchActivity;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.routeplanner.storage.DefaultRecentPlaceStorage;
import no.brirotra.planner.stopgroups.details.StopGroupDetailsActivity;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.utils.Command;

public class ItemDataSourceFactory {
    /**
     * Wraps the message in a one-row list so the adapter can show it exactly like real results.
     */
    public static List<ItemDataSource> toNoHitsItemDataList(String title) {
        List<ItemDataSource> items = new ArrayList<ItemDataSource>();
        items.add(new NoHitsDataSource(title));
        return items;
    }

    public static List<ItemDataSource> toProgressItemDataList(Context context, String title){
        List<ItemDataSource> items = new ArrayList<ItemDataSource>();
        items.add(new ProgressItemDataSource(context, title));
        return items;
    }

    /**
     * Each row's command opens the details screen for its own group. The group is a final loop
     * variable, so every closure keeps its own group and not the last one in the list.
     */
    public static List<ItemDataSource> stopGroupsToItems(final Context context, List<StopGroup> groups){
        List<ItemDataSource> items = new ArrayList<ItemDataSource>();
        for(final StopGroup group : groups) {
            Command launchCommand = new Command() {
                @Override
                public void execute() {
                    StopGroupDetailsActivity.launchWithGroup(group , context);
                }
            };
            items.add(new SearchItemDataSource(context, group, launchCommand));
        }
        return items;
    }

    public static List<ItemDataSource> placesToItems (final Activity activity, List<Place> places)
    {
        List<ItemDataSource> items = new ArrayList<ItemDataSource>();
        for(final Place place : places){
            Command launchCommand = new Command() {
                @Override
                public void execute() {
                    // Street places still need an exact address, so the address search screen is
                    // opened for a result with request code 1. Any other place type ends the
                    // search at once and is returned under "EXTRA_PLACE" with RESULT_OK.
                    if(place.getType() == PlaceType.STREET){
                        Intent intent = AddressSearchActivity.createIntent(activity, place);
                        activity.startActivityForResult(intent, 1);
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_PLACE", place);
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.finish();
                    }
                }
            };
            items.add(new SearchItemDataSource(activity.getApplicationContext(), place, launchCommand));
        }
        return items;
    }

    /**
     * Each row's command opens the stop details for that route direction.
     */
    public static List<ItemDataSource> RouteDirectionToItemList(final Context context, List<RouteDirection> directions){
        List<ItemDataSource> items = new ArrayList<ItemDataSource>();

        for(final RouteDirection direction :directions){
            Command launchCommand = new Command() {
                @Override
                public void execute() {
                    StopsNearbyRouteDirectionActivity.launchRouteDirectionDetails(context, direction);
                }
            };
            items.add(new SearchItemDataSource(context, direction, launchCommand));
        }
        return items;
    }

    /**
     * Every row shares the single routeDirection argument. Clicking stop S builds a Departure from
     * routeDirection and S, then opens its details with a forced refresh.
     */
    public static List<ItemDataSource> stopsToItems(final Context context, List<Stop> stops, final RouteDirection routeDirection){
        List<ItemDataSource> items = new ArrayList<ItemDataSource>();
        for(final Stop stop : stops){
            Command launchCommand = new Command() {
                @Override
                public void execute() {
                    Departure departure = new Departure(routeDirection, stop);
                    DepartureDetailsActivity.launchDepartureDetailsWithForcedRefresh(context, departure);
                }
            };
            items.add(new SearchItemDataSource(context, stop, launchCommand));
        }
        return items;
    }

    /**
     * All rows share the one Place passed in, and a click fills in that Place's address before
     * returning it.
     */
    public static List<ItemDataSource> addressToItemList(final Activity activity,final Place place, List<Address> addresses){
        List<ItemDataSource> items = new ArrayList<ItemDataSource>();

        for(final Address address : addresses){
            Command launchCommand = new Command() {
                @Override
                public void execute() {

                    Intent data = new Intent();

                    // This changes the caller's Place object itself. If a later click on another
                    // row happens, it overwrites the address chosen earlier.
                    place.address = address;

                    DefaultRecentPlaceStorage storage = new DefaultRecentPlaceStorage(activity);
                    // The place is saved as a recent place, with its address now set, before it is
                    // returned, so the stored copy matches the result.
                    storage.saveRecentPlace(place);

                    data.putExtra("EXTRA_PLACE", place);
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            };
            items.add(new SearchItemDataSource(activity, address, launchCommand));
        }
        return items;
    }
}

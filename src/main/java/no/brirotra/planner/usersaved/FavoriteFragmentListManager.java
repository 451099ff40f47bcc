/*
 * Builds the favourites screen list by wrapping three section adapters, for saved travels, routes
 * and departures, in one SeparatedListAdapter and attaching it to the ListView. The order of the
 * sections comes from each section header's stored index, and orderSections rebuilds the top-level
 * adapter so a changed order takes effect. Each update method replaces one section's items and
 * then notifies the top-level adapter, since the ListView only observes that one.
 */
package no.brirotra.planner.usersaved;

import android.app.Activity;
import android.content.Context;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import no.brirotra.planner.R;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.favorite.FavoriteDepartureListAdapter;
import no.brirotra.planner.list.SeparatedListAdapter;
import no.brirotra.planner.routeplanner.favorites.FavoriteRouteListAdapter;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.search.adapter.FavoriteSectionHeader;
import no.brirotra.planner.search.adapter.SectionHeader;

public class FavoriteFragmentListManager {

    private final ListView listView;
    private FavoriteDepartureListAdapter departureListAdapter;

    private FavoriteRouteListAdapter routeListAdapter;

    private FavoriteTravelListAdapter travelListAdapter;

    private List<Departure> departures;

    private List<FromToTuple> routes;

    private List<Travel> travels;

    /**
     * Top-level adapter the ListView shows; it joins the section adapters under headers inflated
     * from saved_details_headers.
     */
    private SeparatedListAdapter topLevelListAdapter;

    public FavoriteFragmentListManager(Activity activity, final ListView listView, final List<Departure> departures, final List<FromToTuple> routes, final List<Travel> travels) {
        this.listView = listView;

        this.departures = departures;

        this.routes = routes;

        this.travels = travels;

        // create the adapters
        createListAdapters(activity);
        addSectionAdaptersToTopLevelAdapter();

        // add the top level adapter to the list view
        this.listView.setAdapter(topLevelListAdapter);
    }

    private void createListAdapters(Activity activity) {

        // Created first because the departure adapter receives it in its constructor.
        topLevelListAdapter = new SeparatedListAdapter(activity, R.layout.saved_details_headers);
        departureListAdapter = new FavoriteDepartureListAdapter(activity, departures, topLevelListAdapter);
        routeListAdapter = new FavoriteRouteListAdapter(activity, routes);
        travelListAdapter = new FavoriteTravelListAdapter(activity, travels);
    }

    private void addSectionAdaptersToTopLevelAdapter() {
        Context context = listView.getContext();

        FavoriteSectionHeader travelHeader = (FavoriteSectionHeader) travelListAdapter.getSectionHeader();
        FavoriteSectionHeader routeHeader = (FavoriteSectionHeader) routeListAdapter.getSectionHeader();
        FavoriteSectionHeader departureHeader = (FavoriteSectionHeader) departureListAdapter.getSectionHeader();

        // Each stored index picks the slot of its section, so the three indexes must be distinct
        // values from 0 to 2 for every slot to be filled and no write to go out of bounds. For
        // example stored indexes travel 2, route 0, departure 1 give the order routes, departures,
        // travels.
        Adapter[] adapters = new Adapter[3];

        adapters[travelHeader.getStoredIndex(context)] = travelListAdapter;
        adapters[routeHeader.getStoredIndex(context)] = routeListAdapter;
        adapters[departureHeader.getStoredIndex(context)] = departureListAdapter;

        for (Adapter adapter : adapters) {
            topLevelListAdapter.addSectionAdapter(adapter);
        }
    }

    /**
     * Returns the list given to the constructor; performDepartureUpdateOnAdapter passes new lists
     * to the adapter without replacing this field.
     */
    public List<Departure> getDepartures() {
        return departures;
    }

    public void performDepartureUpdateOnAdapter(List<Departure> newDepartures) {
        departureListAdapter.setItems(newDepartures);
        // The ListView observes only the top-level adapter, so it is notified after the section's
        // items change.
        topLevelListAdapter.notifyDataSetChanged();
    }

    public void performRouteUpdateOnAdapter(ArrayList<FromToTuple> tuples) {
        routeListAdapter.setItems(tuples);
        topLevelListAdapter.notifyDataSetChanged();
    }

    public void performTravelUpdateOnAdapter(List<Travel> newTravels) {
        travelListAdapter.setItems(newTravels);
        topLevelListAdapter.notifyDataSetChanged();
    }

    public void setDeparturesUpdating(boolean departuresUpdating) {
        departureListAdapter.setDeparturesUpdating(departuresUpdating);
        topLevelListAdapter.notifyDataSetChanged();
    }

    public ArrayList<FavoriteSectionHeader> getSectionHeaders() {
        // Collects the headers of the top-level adapter's sections, keeping only favourite
        // headers; their order follows the key set of the sections map.
        Set<SectionHeader> headers = topLevelListAdapter.sections.keySet();
        ArrayList<FavoriteSectionHeader> sectionHeaders = new ArrayList<>();

        for (SectionHeader header : headers) {
            if (header instanceof FavoriteSectionHeader) {
                sectionHeaders.add((FavoriteSectionHeader) header);
            }
        }

        return sectionHeaders;
    }

    public void orderSections() {
        // Removes the current sections and adds them again in the order given by the stored
        // indexes; call after those indexes change.
        topLevelListAdapter.clear();
        addSectionAdaptersToTopLevelAdapter();
        travelListAdapter.notifyDataSetChanged();
        listView.invalidate();
    }

}

/*
 * ArrayAdapter that binds items into the search_list_item layout and serves as one section of a
 * separated list, supplying that section's header. Row taps run listeners that each ItemDataSource
 * builds with this adapter as its SearchItemClickCallback. onSearchItemClicked then saves the item
 * as recent through the callback and logs a usage action chosen from the hosting context's class,
 * the current pager page, or the departure/destination mode. Every content change ends in
 * notifyDataSetChanged, which also calls callback.onDataSetChanged so the enclosing list redraws.
 */
package no.brirotra.planner.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import no.brirotra.planner.MainActivity;
import no.brirotra.planner.MainFragmentAdapter;
import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.routedirections.RouteDirectionsNearbyActivity;
import no.brirotra.planner.routedirections.details.StopsNearbyRouteDirectionActivity;
import no.brirotra.planner.routeplanner.RoutePlannerNearbyActivity;
import no.brirotra.planner.routeplanner.RouteplannerSearchActivity;
import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ProgressItemDataSource;
import no.brirotra.planner.search.datasource.SearchItem;
import no.brirotra.planner.stopgroups.StopGroupsNearbyActivity;

public class SearchItemListAdapter extends ArrayAdapter<Object> implements ListAdapterWithHeader, SearchItemClickCallback {
    protected ListView listView;
    protected SearchItemListAdapterCallback callback;
    protected Context context;
    private String headerTitle;

    public SearchItemListAdapter(Context context, String headerTitle, SearchItemListAdapterCallback searchAdapterCallback) {
        // The resource id is 0 because getView inflates its own layout. The list starts empty.
        super(context, 0, new ArrayList());
        init(context, headerTitle, searchAdapterCallback);
    }

    private void init(Context context, String headerTitle, SearchItemListAdapterCallback searchAdapterCallback) {
        // A null or empty title throws IllegalArgumentException. The stored title is uppercased
        // with the default locale.
        if(TextUtils.isEmpty(headerTitle)) {
            throw new IllegalArgumentException("Section header can not be empty!");
        }

        this.context = context;
        this.headerTitle = headerTitle.toUpperCase();
        this.callback = searchAdapterCallback;
    }

    @Override
    public View getView(final int pos, View recycledView, ViewGroup vg) {

        // Using the General Recyclable View Pattern

        final Object item = getItem(pos);
        SearchItemChildViews itemViews = null;
        // A tag means the view was built by setRecyclableViews. A recycled view without one is
        // re-inflated.
        boolean useRecycledChildViews = (recycledView != null && recycledView.getTag() != null);
        if(useRecycledChildViews) {
            itemViews = (SearchItemChildViews) recycledView.getTag();
        }
        else {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            recycledView = layoutInflater.inflate(R.layout.search_list_item, vg, false);
            itemViews = setRecyclableViews(recycledView);
        }

        // Hidden on every bind because a recycled row may still show the deleted overlay from
        // another item; RecentAdapter re-shows it where needed.
        recycledView.findViewById(R.id.search_list_item_deleted_layout).setVisibility(View.GONE);
        // Only ItemDataSource items get content, an enabled state and a click listener.
        if (item instanceof ItemDataSource) {
            ItemDataSource searchItem = (ItemDataSource) item;
            setItemContent(itemViews, searchItem);
            addOptionalIconAnimation(itemViews, searchItem);
            recycledView.setEnabled(searchItem.isClickable());
            recycledView.setOnClickListener(searchItem.createOnClickListener(this));
        }

        addIconContentDescription(item, itemViews);
        setIconAlignmentRule(item, itemViews.iconContainer);
        // Clears any delete listener a recycled row carried from RecentAdapter; the subclass sets
        // a fresh one after calling super.
        recycledView.setOnLongClickListener(null);

        return recycledView;
    }

    private SearchItemChildViews setRecyclableViews(View recycledView) {
        SearchItemChildViews itemViews;
        itemViews = new SearchItemChildViews();
        itemViews.routeIdView = (TextView) recycledView.findViewById(R.id.route_number_view);
        itemViews.titleView = (TextView) recycledView.findViewById(R.id.stop_group_name);
        itemViews.iconContainer = (LinearLayout) recycledView.findViewById(R.id.stop_group_icon_container);
        recycledView.setTag(itemViews);
        return itemViews;
    }

    private void setItemContent(SearchItemChildViews itemViews, ItemDataSource searchItem) {
        // An empty or null id hides the route-number view entirely.
        if (TextUtils.isEmpty(searchItem.getId())) {
            itemViews.routeIdView.setVisibility(View.GONE);
        } else {
            itemViews.routeIdView.setVisibility(View.VISIBLE);
            itemViews.routeIdView.setText(searchItem.getId());
        }
        itemViews.titleView.setText(searchItem.getTitle());

        // Cleared first so a recycled row never keeps the previous item's icon.
        itemViews.iconContainer.removeAllViewsInLayout();
        View iconView = searchItem.getIconView();

        if(iconView != null) {
            itemViews.iconContainer.addView(searchItem.getIconView());
        }
    }

    private void addOptionalIconAnimation(SearchItemChildViews itemViews, ItemDataSource searchItem) {
        if(searchItem.shouldAnimateIcon()) {
            setRotateAnimation(itemViews.iconContainer);
        } else {
            // Stops a spin left on a recycled row that last showed an animated icon.
            itemViews.iconContainer.clearAnimation();
        }
    }

    private void addIconContentDescription(Object item, SearchItemChildViews itemViews) {
        if (item instanceof SearchItem) {
            SearchItem searchItem = (SearchItem) item;
            itemViews.iconContainer.setContentDescription(searchItem.getServiceModeAccessibilityString());
        }
    }

    private void setRotateAnimation(View v) {
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.clockwise_rotation);
        // Spins until a later bind calls clearAnimation on the container.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        v.startAnimation(rotateAnimation);
    }

    /**
     * Progress rows get their icon centered vertically, and other rows align it to the title's
     * bottom. Each branch sets one rule and clears the other with 0, because recycled views keep
     * their old layout params.
     */
    private void setIconAlignmentRule(Object item, LinearLayout iconView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        if (item instanceof ProgressItemDataSource) {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.stop_group_list_item_container);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.stop_group_name);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        iconView.setLayoutParams(layoutParams);
    }

    @Override public void onSearchItemClicked(SearchItem searchItem) {

        // Without a callback the item is not saved as recent, but the click is still tracked.
        if (callback != null) {
            callback.addRecent(searchItem);
            callback.onDataSetChanged();
        }
        
        trackItemClick();
    }

    private void trackItemClick() {

        // One click path serves both adapters; the runtime subclass picks recent or search-result
        // action names.
        if(this instanceof RecentAdapter)
        {
            trackRecentItemClick();
        }
        else
        {
            trackSearchItemClick();
        }
        

    }

    /**
     * Only MainActivity and RouteplannerSearchActivity hosts log recent clicks. In MainActivity
     * the pager's current page decides, and other pages log nothing.
     */
    private void trackRecentItemClick(){


        if(context instanceof MainActivity)
        {
            if(originIsStopGroupsFragment())
            {
                trackUXAction("StopGroupSelectedFromRecent");
            }
            else if (originIsRouteDirectionsFragment()){
                trackUXAction("RouteDirectionSelectedFromRecent");
            }
        }
        else if (context instanceof RouteplannerSearchActivity){
            if(originIsTravelFrom())
            {
                trackUXAction("TravelFromSelectedFromRecent");
            }
            else if (originIsTravelTo())
            {
                trackUXAction("TravelToSelectedFromRecent");
            }
        }
    }

    private boolean originIsStopGroupsFragment(){
        return ((MainActivity)context).pager.getCurrentItem() == MainFragmentAdapter.STOP_GROUPS_FRAGMENT_INDEX;
    }

    private boolean originIsRouteDirectionsFragment(){
        return ((MainActivity)context).pager.getCurrentItem() == MainFragmentAdapter.ROUTE_DIRECTIONS_FRAGMENT_INDEX;
    }

    /**
     * Returns false for any host other than the two route-planner activities.
     */
    private boolean originIsTravelFrom(){

        if(context instanceof RouteplannerSearchActivity){
            return ((RouteplannerSearchActivity)context).isDepartureRequest();
        }
        else if (context instanceof RoutePlannerNearbyActivity){
            return ((RoutePlannerNearbyActivity)context).isDepartureRequest();
        }
        else
        {
            return false;
        }

    }

    private boolean originIsTravelTo(){
        if(context instanceof RouteplannerSearchActivity){
            return ((RouteplannerSearchActivity)context).isDestinationRequest();
        }
        else if (context instanceof RoutePlannerNearbyActivity){
            return ((RoutePlannerNearbyActivity)context).isDestinationRequest();
        }
        else
        {
            return false;
        }
    }


    private void trackUXAction(String action){
        UsageTracking.instance(context).trackUXAction(action);
    }

    /**
     * The first matching host class decides the action name. A host not listed here logs nothing.
     */
    private void trackSearchItemClick() {
        if(context instanceof MainActivity)
        {
            if(originIsStopGroupsFragment())
            {
                trackUXAction("StopGroupSelectedFromSearchResult");
            }
            else if (originIsRouteDirectionsFragment()){
                trackUXAction("RouteDirectionSelectedFromSearchResult");
            }
        }
        else if (context instanceof RouteplannerSearchActivity){
            if(originIsTravelFrom())
            {
                trackUXAction("TravelFromSelectedFromSearchResult");
            }
            else if (originIsTravelTo())
            {
                trackUXAction("TravelToSelectedFromSearchResult");
            }
        }
        else if (context instanceof RoutePlannerNearbyActivity){
            if(originIsTravelFrom())
            {
                trackUXAction("TravelFromSelectedFromNearby");
            }
            else if (originIsTravelTo())
            {
                trackUXAction("TravelToSelectedFromNearby");
            }
        }
        else if (context instanceof StopGroupsNearbyActivity){
            trackUXAction("StopGroupSelectedFromNearby");
        }
        else if (context instanceof StopsNearbyRouteDirectionActivity){
            trackUXAction("RouteDirectionDetailsNearbyStop");
        }
        else if (context instanceof RouteDirectionsNearbyActivity){
            trackUXAction("RouteDirectionSelectedFromNearby");
        }
    }

    /**
     * Replaces all rows. A null list leaves the adapter empty, and a notification is still sent.
     */
    public void setItems(List<? extends ItemDataSource> items) {
        clear();
        addAll(items);
    }

    /**
     * Adds one by one. With ArrayAdapter's default notifyOnChange, each add and the clear in
     * setItems also notify, and the final call notifies once more.
     */
    @Override public void addAll(Collection<?> newItems) {
        if (newItems != null) {
            for (Object i : newItems) {
                add(i);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Forwarding to the callback lets the outer separated adapter redraw whenever this section
        // changes.
        super.notifyDataSetChanged();
        if (callback != null) {
            callback.onDataSetChanged();
        }
    }

    @Override public SectionHeader getSectionHeader() {
        // Builds a new header on each call from the already uppercased title.
        return new SectionHeader(headerTitle.toUpperCase(), -1);
    }

}

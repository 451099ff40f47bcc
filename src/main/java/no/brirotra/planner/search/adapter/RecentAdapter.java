/*
 * Recent-items section that adds delete with undo. A long press marks the row's item deleted,
 * queues it in deadItems and slides an undo overlay in across the row; tapping undo unmarks it and
 * slides the overlay out. Storage changes only when removeDeadItems hands each queued item to the
 * callback's removeRecent and empties the queue. Each delete and undo is sent to UsageTracking
 * under an action name chosen by the type of the wrapped item.
 */
package no.brirotra.planner.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.search.datasource.SearchItemDataSource;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.StopGroup;

public class RecentAdapter extends SearchItemListAdapter {
    /**
     * Items marked deleted but not yet removed from storage. An item enters at most once, since a
     * long press on an already deleted item does nothing and undo takes it back out.
     */
    private List<SearchItemDataSource> deadItems = new ArrayList<>();

    public RecentAdapter(Context context, String headerTitle, SearchItemListAdapterCallback searchAdapterCallback) {
        super(context, headerTitle, searchAdapterCallback);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The base getView hides the overlay and clears the long-click listener on every bind.
        // This makes recycled rows safe, and the code below re-shows the overlay for items still
        // marked deleted.
        final View view = super.getView(position, convertView, parent);
        Object currentItem = getItem(position);
        final View deletedView = view.findViewById(R.id.search_list_item_deleted_layout);
        // Rows whose item isn't a SearchItemDataSource keep the null long-click listener set by
        // the base class.
        if (currentItem instanceof SearchItemDataSource) {
            final SearchItemDataSource item = (SearchItemDataSource) currentItem;
            if (item.isDeleted()) {
                // Overrides the enabled state the base class set from isClickable, so a deleted
                // row can't be tapped.
                view.setEnabled(false);
                deletedView.setVisibility(View.VISIBLE);
            }
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!item.isDeleted()) {
                        showDeletedView(deletedView, item, view);
                        deleteItem(item);
                        trackDeleteRecent(item);
                    }
                    // Returns true even for a deleted item so the long press is always consumed.
                    return true;
                }
            });
        }
        return view;
    }

    private void trackDeleteRecent(SearchItemDataSource item) {
        if (item.getItem() instanceof Place) {
            UsageTracking.instance(context).trackUXAction("RecentPlaceRemove");
        } else if (item.getItem() instanceof StopGroup) {
            UsageTracking.instance(context).trackUXAction("RecentStopGroupRemove");
        } else if (item.getItem() instanceof RouteDirection) {
            UsageTracking.instance(context).trackUXAction("RecentRouteDirectionRemove");
        }
    }

    private void showDeletedView(final View deletedView, final SearchItemDataSource item, final View containerView) {
        View undoLayoutOuter = deletedView.findViewById(R.id.search_list_item_undo_layout_outer);
        // Setting a click listener, even null, makes the outer overlay clickable, so taps outside
        // the undo button are absorbed instead of reaching the row.
        undoLayoutOuter.setOnClickListener(null);
        View undoButton = deletedView.findViewById(R.id.search_list_item_undo_layout);
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                undoDelete(item);
                slideOut(deletedView, containerView);
                trackUndoDeleteRecent(item);
            }
        });
        // Made visible before the animation starts so the overlay is drawn while it slides.
        deletedView.setVisibility(View.VISIBLE);
        slideIn(deletedView, containerView);
    }

    private void trackUndoDeleteRecent(SearchItemDataSource item) {
        if (item.getItem() instanceof Place) {
            UsageTracking.instance(context).trackUXAction("RecentPlaceRemoveCancelled");
        } else if (item.getItem() instanceof StopGroup) {
            UsageTracking.instance(context).trackUXAction("RecentStopGroupRemoveCancelled");
        } else if (item.getItem() instanceof RouteDirection) {
            UsageTracking.instance(context).trackUXAction("RecentRouteDirectionRemoveCancelled");
        }
    }

    private void slideIn(View deletedView, View containerView) {
        // Slides from x equal to the row's measured width to 0 over 250 ms. On a 1080 px row the
        // overlay starts 1080 px right, just off the row's edge.
        Animation slide = new TranslateAnimation(Animation.ABSOLUTE, containerView.getMeasuredWidth(), Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        slide.setDuration(250);
        slide.setFillAfter(false);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        deletedView.startAnimation(slide);
    }

    private void slideOut(final View deletedView, View containerView) {
        // Mirror of slideIn, moving from 0 to the row's width.
        Animation slide = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, containerView.getMeasuredWidth(), Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0);
        slide.setDuration(250);
        slide.setFillAfter(false);
        slide.setInterpolator(new AccelerateDecelerateInterpolator());
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is hidden only after the slide ends so it stays visible while moving
                // out.
                deletedView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        deletedView.startAnimation(slide);
    }

    /**
     * The item is queued and marked before notifying, so the redraw shows the overlay and the
     * disabled row.
     */
    private void deleteItem(SearchItemDataSource item) {
        deadItems.add(item);
        item.setDeleted(true);
        callback.onDataSetChanged();
    }

    /**
     * After the refresh the base getView re-enables the row from isClickable, because the item is
     * no longer marked deleted.
     */
    public void undoDelete(SearchItemDataSource item) {
        deadItems.remove(item);
        item.setDeleted(false);
        callback.onDataSetChanged();
    }

    public void removeDeadItems() {
        for (SearchItemDataSource deadItem : deadItems) {
            // Passes the wrapped item, not the data-source wrapper, to storage removal.
            callback.removeRecent(deadItem.getItem());
        }
        deadItems.clear();
        callback.onDataSetChanged();
    }

}

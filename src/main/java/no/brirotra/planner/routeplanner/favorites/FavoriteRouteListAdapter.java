/*
 * Adapter for favourite routes, shown as from/to rows in one of two modes. In normal mode rows
 * show place-type icons and open the travel plan list when tapped. In grippable mode rows use a
 * rearrange layout with no icons and no click handling. getView reuses a row only when its tag,
 * keyed by the current layout id, holds a view holder. So after setGrippable invalidates the data,
 * rows from the other mode are inflated again. getImageFromPlace picks each icon from the place
 * type and the first service mode.
 */
package no.brirotra.planner.routeplanner.favorites;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevio.aquarius.view.DraggableListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.routeplanner.travelplans.TravelPlanListActivity;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.search.adapter.FavoriteSectionHeader;
import no.brirotra.planner.search.adapter.ListAdapterWithHeader;
import no.brirotra.planner.search.adapter.SectionHeader;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.utils.ServiceModeIconResolver;

public class FavoriteRouteListAdapter extends DraggableListAdapter<FromToTuple> implements ListAdapterWithHeader, Serializable {
    /**
     * Starts false. It controls the layout, whether icon views are looked up and bound, and
     * whether click listeners are attached.
     */
    private boolean grippable;
    private Activity activity;
    /**
     * Both fallback drawables are loaded once in the constructor and shared by every row.
     */
    private final Drawable poi;
    private final Drawable adress;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public FavoriteRouteListAdapter(Activity context, List<FromToTuple> list) {
        // The layout given to the superclass is the rearrange layout, but getView inflates
        // whatever getLayoutResource returns for the current mode.
        super(context, R.layout.favorite_rearrange_route_item, list);
        this.activity = context;
        poi = context.getResources().getDrawable(R.drawable.ic_poi);
        adress = context.getResources().getDrawable(R.drawable.ic_adress);
    }

    @Override
    public SectionHeader getSectionHeader() {
        return new FavoriteSectionHeader(FavoriteAdapterType.FAVORITE_ROUTE, activity.getString(R.string.routeplanner_favorites_header), R.drawable.ic_favorite_black);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FromToTuple item = getItem(position);
        final Place from = item.getFrom();
        final Place to = item.getTo();

        RouteListViews container;
        // A view inflated in the other mode has no tag under this key, so it gets null and falls
        // through to inflation.
        if (convertView != null && (container = (RouteListViews) convertView.getTag(getLayoutResource())) != null) {
            // This was a ConvertView we already recycled
        } else {
            // New view
            LayoutInflater inflater = LayoutInflater.from(activity);
            convertView = inflater.inflate(getLayoutResource(), parent, false);

            container = new RouteListViews(convertView);
            // The tag key is the layout id, which tells recycled views of the two layouts apart.
            convertView.setTag(getLayoutResource(), container);
        }

        container.bindFrom(from);
        container.bindTo(to);

        // Only normal-mode rows get a listener; tapping plans a trip starting now.
        if (!grippable) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Date startDate = Calendar.getInstance().getTime();
                    Intent intent = TravelPlanListActivity.createLaunchIntent(activity, from, to, startDate, TravelPlanTimeType.DEPARTURE);
                    // Tells the travel plan screen this launch comes from a favourite route.
                    intent.putExtra("EXTRA_CHANGE_ROUTE", true);
                    activity.startActivity(intent);
                    UsageTracking.instance(activity).trackFavoriteOpened("Route");
                }
            });
        }

        return convertView;
    }

    private int getLayoutResource() {
        return grippable ? R.layout.favorite_rearrange_route_item : R.layout.favorite_route_item;
    }


    /**
     * View holder. The image views are looked up only in normal mode and stay null in grippable
     * mode, and the bind methods touch them only in normal mode.
     */
    private class RouteListViews {
        private TextView fromView;
        private TextView toView;
        private ImageView fromImage;
        private ImageView toImage;

        public RouteListViews(View convertView) {
            fromView = (TextView) convertView.findViewById(R.id.routeplanner_from);
            toView = (TextView) convertView.findViewById(R.id.routeplanner_to);
            if (!grippable) {
                fromImage = (ImageView) convertView.findViewById(R.id.routeplanner_from_image);
                toImage = (ImageView) convertView.findViewById(R.id.routeplanner_to_image);
            }
        }

        public void bindFrom(Place from) {
            fromView.setText(from.getFullDescription());
            if (!grippable) {
                fromImage.setImageDrawable(getImageFromPlace(from));
            }
        }

        public void bindTo(Place to) {
            toView.setText(to.getFullDescription());
            if (!grippable) {
                toImage.setImageDrawable(getImageFromPlace(to));
            }
        }
    }

    public void setGrippable(boolean grippable) {
        this.grippable = grippable;
        // Invalidating, rather than only signalling a change, makes the list rebuild its rows so
        // the new layout takes effect.
        notifyDataSetInvalidated();
    }

    /**
     * Returns null when the type is null or is not one of the handled cases.
     */
    public Drawable getImageFromPlace(Place place) {
        Drawable image = null;
        if (place.type != null) {
            switch (place.type) {
                case STOP:
                case STOP_GROUP:
                    ServiceMode[] serviceModesAvailable = place.getServiceModes();
                    if (serviceModesAvailable != null && serviceModesAvailable.length > 0) {
                        // Only the first service mode counts: a stop with modes [A, B] shows A's
                        // large icon.
                        int drawableRes = ServiceModeIconResolver.getLargeIconResource(serviceModesAvailable[0]);
                        Resources res = getContext().getResources();
                        image = res.getDrawable(drawableRes);
                    } else {
                        // Stops without a known service mode fall back to the POI icon
                        image = poi;
                    }
                    break;
                case STREET:
                    image = adress;
                    break;
                case POI:
                    image = poi;
                    break;
            }
        }
        return image;
    }

    /**
     * Replaces the whole contents with the given items.
     */
    public void setItems(ArrayList<FromToTuple> items) {
        clear();
        addAll(items);
    }

    @Override
    public void addAll(Collection<? extends FromToTuple> collection) {
        // Older platforms lack the bulk addAll, so items are added one at a time instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(collection);
        }
        else {
            for (FromToTuple item: collection) {
                add(item);
            }
        }
    }
}

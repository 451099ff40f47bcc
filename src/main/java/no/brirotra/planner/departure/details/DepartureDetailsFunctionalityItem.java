/*
 * Builds one tappable row of a departure's feature panel, where the type chooses the title text,
 * the icon and whether a tap is logged to usage tracking. The constructor runs in a fixed order:
 * inflate, bind views, fill title and icon, then attach the click listener, because each later
 * step uses the views that bindViews looks up. A tap logs the event and then starts the current
 * intent. updateIntent can swap that intent later, and the listener reads the field on every tap,
 * so the new intent is used without rebinding anything.
 */
package no.brirotra.planner.departure.details;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;

public class DepartureDetailsFunctionalityItem extends RelativeLayout {

    /**
     * Not final, so updateIntent can replace it; when null, a tap is still tracked but starts
     * nothing.
     */
    private Intent actionIntent;
    private final FunctionalityItemType type;

    private ImageView functionalityIcon;
    private TextView functionalityTitle;
    private RelativeLayout root;

    public DepartureDetailsFunctionalityItem(Context context, FunctionalityItemType type, Intent actionIntent) {
        super(context);
        this.type = type;
        this.actionIntent = actionIntent;
        inflateLayout(context);
        bindViews();
        setFunctionalityTitle();
        setFunctionalityIcon();
        setOnClickListener();
    }

    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.departure_details_functionality_panel_item, this, true);
    }

    private void bindViews() {
        this.root = (RelativeLayout) findViewById(R.id.departure_details_functionality_item_root);
        this.functionalityIcon = (ImageView) findViewById(R.id.departure_details_functionality_panel_item_icon);
        this.functionalityTitle = (TextView) findViewById(R.id.departure_details_functionality_panel_item_title);
    }

    private void setFunctionalityTitle() {
        switch (type) {
            case MAP:
                functionalityTitle.setText(getContext().getString(R.string.see_departure_in_map));
                break;
            case PATHWAY:
                functionalityTitle.setText(getContext().getString(R.string.departure_feature_pathway));
                break;
            case TIME_TABLE:
                functionalityTitle.setText(getContext().getString(R.string.time_table));
                break;
            case ROUTEPLANNER_FROM:
                functionalityTitle.setText(getContext().getString(R.string.routeplanner_choose_as_departure_location));
                break;
        }
    }

    private void setFunctionalityIcon() {
        switch (type) {
            case MAP:
                functionalityIcon.setImageResource(R.drawable.ic_list_item_map);
                break;
            case PATHWAY:
                functionalityIcon.setImageResource(R.drawable.ic_pathbg);
                break;
            case TIME_TABLE:
                functionalityIcon.setImageResource(R.drawable.ic_table);
                break;
            case ROUTEPLANNER_FROM:
                functionalityIcon.setImageResource(R.drawable.ic_from_to);
                break;
        }
    }

    private void setOnClickListener() {
        // The listener is attached to the inner root rather than to this view, which is the same
        // view that setEnabled below turns on and off.
        root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trackFunctionalityItemClick();
                // Tracking runs before this check, so a tap on a row with no intent is still
                // counted.
                if (actionIntent != null) {
                    getContext().startActivity(actionIntent);
                }
            }
        });
    }

    /**
     * Only PATHWAY and ROUTEPLANNER_FROM send an event; MAP and TIME_TABLE fall to default and are
     * not tracked.
     */
    private void trackFunctionalityItemClick() {
        switch (type) {
            case PATHWAY:
                UsageTracking.instance(getContext()).trackUXAction("RouteDirectionDetailsPathway");
                break;
            case ROUTEPLANNER_FROM:
                UsageTracking.instance(getContext()).trackUXAction("DepartureUseInPlanner");
                break;
            default:
                break;
        }
    }

    /**
     * Does not call super, so this outer view's own enabled flag never changes. Instead it sets
     * the root and its icon, title and arrow children, so a disabled root stops delivering taps to
     * the listener and each child shows its disabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        root.setEnabled(enabled);
        // Each child is looked up again here; the arrow is not kept as a field.
        root.findViewById(R.id.departure_details_functionality_panel_item_icon).setEnabled(enabled);
        root.findViewById(R.id.departure_details_functionality_panel_item_title).setEnabled(enabled);
        root.findViewById(R.id.departure_details_functionality_panel_item_arrow).setEnabled(enabled);
    }

    /**
     * Only replaces the field, because the click listener reads actionIntent at the moment of each
     * tap.
     */
    public void updateIntent(Intent actionIntent) {
        this.actionIntent = actionIntent;
    }
}

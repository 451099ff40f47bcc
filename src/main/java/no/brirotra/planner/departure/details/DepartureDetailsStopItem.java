/*
 * Compound view that stacks a description header (title and subtitle) above a stop group details
 * view. Both come from the layout it inflates into itself and are public fields, so callers fill
 * them in directly. The view is switched to a software layer before inflation, and the
 * passing-time scroll setting is passed on to the stop group details view.
 */
package no.brirotra.planner.departure.details;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.details.StopGroupDetailsItem;

public class DepartureDetailsStopItem extends LinearLayout {

    public StopGroupDetailsItem stopGroupDetailsItem;
    public DepartureDetailsDescriptionItem descriptionItem;


    public DepartureDetailsStopItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateLayerType();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.departure_details_stop_item, this, true);
        bindViews();
    }

    private void bindViews() {
        // The casts expect these ids in the inflated layout to be these custom view classes; any
        // other class makes construction throw ClassCastException.
        this.descriptionItem = (DepartureDetailsDescriptionItem) findViewById(R.id.departure_details_description_view);
        this.stopGroupDetailsItem = (StopGroupDetailsItem) findViewById(R.id.stop_group_details_item_view);
    }

    private void updateLayerType() {
        // Render this view as a software layer where layer types are supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Passes the flag straight to the stop group details view that was bound in the constructor.
     */
    public void setHorizontalPassingTimeScroll(boolean isEnabled) {
        this.stopGroupDetailsItem.setHorizontalPassingTimeScroll(isEnabled);
    }
}

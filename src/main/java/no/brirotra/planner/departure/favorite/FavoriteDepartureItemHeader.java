/*
 * Header row for a favorite departure, showing the stop group name next to a small service-mode
 * icon. It inflates its layout into itself and binds both views in the constructor.
 * setServiceModeImage sets the icon and, from the same mode, a spoken content description.
 */
package no.brirotra.planner.departure.favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.utils.ServiceModeIconResolver;

public class FavoriteDepartureItemHeader extends LinearLayout {
    private TextView stopGroupName;
    private ImageView serviceModeView;

    public FavoriteDepartureItemHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.favorite_departure_item_header, this, true);
        bindViews();
    }

    private void bindViews() {
        this.serviceModeView = (ImageView) findViewById(R.id.favorite_departure_service_mode_view);
        this.stopGroupName = (TextView) findViewById(R.id.favorite_departure_stopgroup_name);
    }

    public void setStopGroupName(String stopGroupName) {
        this.stopGroupName.setText(stopGroupName);
    }

    /**
     * The description is set from the same mode as the icon, so accessibility services read the
     * mode's name for this image.
     */
    public void setServiceModeImage(ServiceMode serviceMode) {
        this.serviceModeView.setContentDescription(getStringForMode(serviceMode));
        int iconResource = ServiceModeIconResolver.getSmallIconResource(serviceMode);
        this.serviceModeView.setImageResource(iconResource);
    }

    /**
     * Checks run in the order bus, rail, train, boat, and the first match wins, so a mode that
     * passes two checks is described by the earlier one. A mode that matches none of the four gets
     * an empty description.
     */
    private String getStringForMode(ServiceMode serviceMode) {
        return ServiceModeIconResolver.isCollapsedToBusType(serviceMode) ? getContext().getString(R.string.bus_content_description) :
                ServiceModeIconResolver.isCollapsedToRailType(serviceMode) ? getContext().getString(R.string.rail_content_description) :
                        ServiceModeIconResolver.isCollapsedToTrainType(serviceMode) ? getContext().getString(R.string.train_content_description) :
                                ServiceModeIconResolver.isCollapsedToBoatType(serviceMode) ? getContext().getString(R.string.boat_content_description) :
                                        "";
    }
}

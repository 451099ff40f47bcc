/*
 * Draws the header of a details row: a route's name, number and transport-type icon. The attribute
 * constructor inflates the layout, reads the number's background color from styled attributes with
 * a color resource as fallback, and binds the three views; the setters then fill them. The icon
 * also gets a spoken description chosen by the mode's collapsed type.
 */
package no.brirotra.planner.stopgroups.details;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.utils.ServiceModeIconResolver;

public class StopGroupDetailsRouteId extends LinearLayout {

    private TextView routeName;
    private TextView routeNumber;
    private ImageView transportTypeImage;

    public StopGroupDetailsRouteId(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.stop_group_details_route_id, this, true);
        int routeNumberBackgroundColor = getRouteNumberBackgroundFromAttrs(context, attrs);
        bindViews(routeNumberBackgroundColor);
    }

    public StopGroupDetailsRouteId(Context context) {
        super(context);
    }

    private int getRouteNumberBackgroundFromAttrs(Context context, AttributeSet attrs) {
        // Attributes come only from the XML tag here, with no default style attribute or style
        // resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StopGroupLineIdAttrs, 0, 0);
        // When the tag does not set this attribute, the color resource is used instead.
        int routeNumberBackgroundColor = typedArray.getColor(3, getResources().getColor(R.color.details_route_number_background_color));
        // recycle hands the array back for reuse, so it must come after the last read.
        typedArray.recycle();
        return routeNumberBackgroundColor;
    }

    private void bindViews(int routeNumberBackgroundColor) {
        routeName = (TextView) findViewById(R.id.route_name_view);
        transportTypeImage = (ImageView) findViewById(R.id.route_transport_type_view);
        routeNumber = (TextView) findViewById(R.id.route_number_view);
        // The background comes from attributes, but the text color is always the fixed resource.
        routeNumber.setBackgroundColor(routeNumberBackgroundColor);
        routeNumber.setTextColor(getResources().getColor(R.color.details_route_number_text_color));
    }

    public void setRouteName(String name) {
        routeName.setText(name);
    }

    public void setRouteNumber(String routeNumber) {
        this.routeNumber.setText(routeNumber);
    }

    public void setTransportTypeImage(ServiceMode serviceMode) {
        // The description is set along with the icon so accessibility services announce the mode
        // rather than an unlabeled image.
        transportTypeImage.setContentDescription(getStringForMode(serviceMode));
        Integer iconResource = ServiceModeIconResolver.getLargeIconResource(serviceMode);
        transportTypeImage.setImageResource(iconResource);
    }

    private String getStringForMode(ServiceMode mode) {
        // Checks run bus, rail, train, boat, and the first match wins, so a mode matching several
        // types gets the earliest; a mode matching none gets an empty description.
        return ServiceModeIconResolver.isCollapsedToBusType(mode) ? getContext().getString(R.string.bus_content_description) :
                ServiceModeIconResolver.isCollapsedToRailType(mode) ? getContext().getString(R.string.rail_content_description) :
                        ServiceModeIconResolver.isCollapsedToTrainType(mode) ? getContext().getString(R.string.train_content_description) :
                                ServiceModeIconResolver.isCollapsedToBoatType(mode) ? getContext().getString(R.string.boat_content_description) :"";
    }
}

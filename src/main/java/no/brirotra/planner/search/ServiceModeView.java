/*
 * Horizontal row of transport icons (bus, rail, boat, train), all created hidden when the view is
 * built. Each service mode passed in reveals the one icon its category maps to through
 * ServiceModeIconResolver. Icons are only ever turned visible after construction, so a later
 * setServiceModes call adds to what an earlier call showed and never hides anything.
 */
package no.brirotra.planner.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.utils.ServiceModeIconResolver;

public class ServiceModeView extends LinearLayout {
    private ImageView trainIcon;
    private ImageView busIcon;
    private ImageView railIcon;
    private ImageView boatIcon;

    /**
     * Inflated from XML: every icon stays hidden until setServiceModes is called.
     */
    public ServiceModeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        createIcons();
    }

    public ServiceModeView(Context context, ServiceMode[] serviceModes) {
        super(context);
        createIcons();
        setIconVisibilityFromModes(serviceModes);
    }

    /**
     * Makes the icons for the provided service modes visible.
     */
    public void setServiceModes(ServiceMode[] serviceModes) {
        setIconVisibilityFromModes(serviceModes);
    }

    /**
     * A null array leaves all icons as they are.
     */
    private void setIconVisibilityFromModes(ServiceMode[] serviceModes) {
        if (serviceModes != null) {
            for (ServiceMode serviceMode : serviceModes) {
                setIconVisibilityFromMode(serviceMode);
            }
        }
    }

    /**
     * The checks run in order bus, rail, train, boat, so a mode matching more than one category
     * shows only the first match. A mode matching none shows nothing.
     */
    private void setIconVisibilityFromMode(ServiceMode serviceMode) {
        if (ServiceModeIconResolver.isCollapsedToBusType(serviceMode)) {
            busIcon.setVisibility(View.VISIBLE);
        } else if (ServiceModeIconResolver.isCollapsedToRailType(serviceMode)) {
            railIcon.setVisibility(View.VISIBLE);
        } else if (ServiceModeIconResolver.isCollapsedToTrainType(serviceMode)) {
            trainIcon.setVisibility(View.VISIBLE);
        } else if (ServiceModeIconResolver.isCollapsedToBoatType(serviceMode)) {
            boatIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order of addView fixes the left-to-right order as bus, rail, boat, train, whatever order
     * the modes arrive in.
     */
    private void createIcons() {
        busIcon = createImageView(R.drawable.ic_bus_large_nopadding, getContext().getString(R.string.bus_content_description));
        busIcon.setVisibility(View.GONE);
        addView(busIcon);

        railIcon = createImageView(R.drawable.ic_tram_large, getContext().getString(R.string.rail_content_description));
        railIcon.setVisibility(View.GONE);
        addView(railIcon);

        boatIcon = createImageView(R.drawable.ic_boat_large, getContext().getString(R.string.boat_content_description));
        boatIcon.setVisibility(View.GONE);
        addView(boatIcon);

        trainIcon = createImageView(R.drawable.ic_train_large, getContext().getString(R.string.train_content_description));
        trainIcon.setVisibility(View.GONE);
        addView(trainIcon);
    }

    private ImageView createImageView(int resourceId, String contentDescription) {
        ImageView iconVIew = new ImageView(getContext());

        // Right padding spaces the icons apart. At density 2.0 this is 10 px.
        int rightPaddingPx = dpToPx(5);
        iconVIew.setPadding(0, 0, rightPaddingPx, 0);

        iconVIew.setImageResource(resourceId);

        iconVIew.setContentDescription(contentDescription);

        return iconVIew;
    }

    /**
     * applyDimension multiplies dp by the display density, and the cast truncates: 5 dp at density
     * 1.5 gives 7.5, which becomes 7 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }
}

/*
 * Supplies the whole info window for Google Map markers from data registered per marker.
 * addMarkerData stores a description and service modes for a Marker, and getInfoWindow looks them
 * up when the map asks for that marker's window. Data must be registered before the window is
 * shown.
 */
package no.brirotra.planner.stopgroups.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

import no.brirotra.planner.R;
import no.brirotra.planner.search.ServiceModeView;

public class MarkerInfoViewAdapter implements GoogleMap.InfoWindowAdapter {

    private HashMap<Marker, MarkerInfoViewDataSource> markerInfoViewData;
    private final Context context;


    public MarkerInfoViewAdapter(Context context) {
        this.context = context;
        markerInfoViewData = new HashMap<Marker, MarkerInfoViewDataSource>();
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // The view is inflated without a parent and made non-clickable and non-focusable.
        View view = View.inflate(context, R.layout.marker_info_view, null);
        view.setClickable(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        ServiceModeView serviceModes = (ServiceModeView) view.findViewById(R.id.marker_info_service);
        TextView title = (TextView) view.findViewById(R.id.marker_info_title);

        stopMarker(marker, serviceModes, title);

        return view;
    }

    private void stopMarker(Marker marker, ServiceModeView serviceModes, TextView title) {
        // The Marker returned by addMarker is the key, so the lookup finds data only for markers
        // passed to addMarkerData.
        MarkerInfoViewDataSource data = markerInfoViewData.get(marker);
        title.setText(data.getDescription());
        serviceModes.setServiceModes(data.getServiceModes());
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The Maps API consults getInfoContents only when getInfoWindow returns null, and
        // getInfoWindow here always returns a view.
        return null;
    }

    public void addMarkerData(Marker stopMarker, MarkerInfoViewDataSource markerInfoViewDataSource) {
        markerInfoViewData.put(stopMarker, markerInfoViewDataSource);
    }
}

/*
 * Keeps map objects keyed by their input point's map position and builds marker info-window views
 * for them. Lookups take one of two paths: a ClusterPoint is matched by exact hash lookup on its
 * map position, while a plain LatLng is matched to the nearest stored object by a linear scan.
 * Objects must be added with addMapObject before any lookup can find them.
 */
package no.brirotra.planner.stopgroups.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.twotoasters.clusterkraf.ClusterPoint;

import java.util.HashMap;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.search.ServiceModeView;
import no.brirotra.planner.stopgroups.domain.MapObject;

public class MapObjectInfoViewSource {

    /**
     * Two objects with an equal map position share one key, so the one added later replaces the
     * earlier.
     */
    private HashMap<LatLng, MapObject> mapObjectInfoViewData;
    private final Context context;


    public MapObjectInfoViewSource(Context context) {
        this.context = context;
        mapObjectInfoViewData = new HashMap<LatLng, MapObject>();
    }

    public void addMapObject(MapObject mapObject) {
        mapObjectInfoViewData.put(mapObject.getInputPoint().getMapPosition(), mapObject);
    }

    /**
     * Nearest-match lookup returns null when nothing has been added yet.
     */
    public MapObject getMapObject(LatLng position) {
        return getBestDistance(position);
    }

    public MapObject getMapObject(ClusterPoint hit) {
        // Exact-key lookup returns null when no stored position equals the cluster's position.
        return mapObjectInfoViewData.get(hit.getMapPosition());
    }

    public View inflateInfoWindow(LatLng latLng) {
        View view = createInfoView();
        setInfoWindowData(latLng, view);

        return view;
    }

    private View createInfoView() {
        // The view is inflated without a parent and made non-clickable and non-focusable.
        View view = View.inflate(context, R.layout.marker_info_view, null);
        view.setClickable(false);
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
        return view;
    }

    private void setInfoWindowData(LatLng latLng, View view) {
        MapObject result = getBestDistance(latLng);
        setInfoWindowData(view, result);
    }

    // Nearest map object by squared lat/lng distance
    private MapObject getBestDistance(LatLng position) {
        // Distance is the squared difference in degrees with no longitude scaling. For example,
        // from (59.0, 10.0) an object at (59.1, 10.0) scores 0.01 and one at (59.0, 10.05) scores
        // 0.0025, so the second wins.
        double bestDist = Double.MAX_VALUE;
        MapObject result = null;

        for (MapObject info : mapObjectInfoViewData.values()) {
            double dLat = position.latitude - info.getLatitude();
            double dLng = position.longitude - info.getLongitude();
            double dist = dLat * dLat + dLng * dLng;
            // The strict less-than keeps the first object met on ties, and HashMap iteration order
            // decides which that is.
            if (result == null || dist < bestDist) {
                result = info;
                bestDist = dist;
            }
        }
        return result;
    }

    private void setInfoWindowData(View view, MapObject result) {
        ImageView placeTypeView = (ImageView) view.findViewById(R.id.marker_info_place_type);
        ServiceModeView serviceModes = (ServiceModeView) view.findViewById(R.id.marker_info_service);
        TextView title = (TextView) view.findViewById(R.id.marker_info_title);

        setTitle(result, title);
        setPlaceType(result, placeTypeView);
        setServiceModes(result, serviceModes);
    }

    private void setTitle(MapObject mapObject, TextView title) {
        title.setText(mapObject.getTitle());
    }

    private void setPlaceType(MapObject mapObject, ImageView placeTypeView) {
        if (isPoi(mapObject)) {
            placeTypeView.setVisibility(View.GONE);
        } else {
            placeTypeView.setVisibility(View.GONE);
        }
    }

    private boolean isPoi(MapObject mapObject) {
        // Only a Place whose type is POI counts; every other MapObject is treated as a stop-like
        // object.
        return mapObject instanceof Place && ((Place) mapObject).type == PlaceType.POI;
    }

    private void setServiceModes(MapObject mapObject, ServiceModeView serviceModes) {
        // POIs pass null so that no service modes are drawn from the object's own list.
        if (isPoi(mapObject)) {
            serviceModes.setServiceModes(null);
        } else {
            serviceModes.setServiceModes(mapObject.getServiceModes());
        }
    }

    public View inflateInfoWindow(ClusterPoint hit) {
        View view = createInfoView();
        // Unlike the LatLng overload, this uses the exact cluster position with no nearest-match
        // fallback.
        MapObject value = mapObjectInfoViewData.get(hit.getMapPosition());
        setInfoWindowData(view, value);

        return view;
    }
}

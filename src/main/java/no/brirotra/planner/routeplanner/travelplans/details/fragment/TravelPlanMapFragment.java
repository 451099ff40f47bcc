/*
 * Shows a travel plan on a Google map held in a child SupportMapFragment. onResume routes the
 * adding of that child through an AsyncTask whose onPostExecute runs on the UI thread, and onPause
 * cancels it. setData must run first; setupMap must then be called once the child exists. It
 * fetches the map once and adds markers for stops and endpoints, fits the camera to all points,
 * opens the start marker's info window and draws one polyline per step. All markers share one
 * info-window adapter that maps each marker to its description.
 */
package no.brirotra.planner.routeplanner.travelplans.details.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortevio.aquarius.utils.DisplayUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType;
import no.brirotra.planner.stopgroups.map.MarkerInfoViewAdapter;
import no.brirotra.planner.stopgroups.map.MarkerInfoViewDataSource;

public class TravelPlanMapFragment extends Fragment {
    /**
     * Either the first step's stop marker or, when that step has no stop, the from-place marker;
     * its info window is opened after the map is set up.
     */
    private Marker startMarker;
    private TravelPlan travelPlan;
    private Place from, to;

    private SupportMapFragment mapFragment;
    private GoogleMap map;
    private AsyncTask<Void, Void, Void> mapReplaceTask;
    private MarkerInfoViewAdapter infoViewAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.map_fragment, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isMapFragmentAdded()) {
            // doInBackground does no work; the task only moves addMapFragment to a later
            // main-thread callback.
            mapReplaceTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    addMapFragment();
                }
            }.execute();
        }
    }

    private boolean isMapFragmentAdded() {
        return mapFragment != null && mapFragment.isAdded();
    }

    private void addMapFragment() {
        // The same instance is reused across resumes, so a fragment that is already attached is
        // not replaced again.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
        }

        if (!mapFragment.isAdded()) {
            // Fragment is not added - add it to the placeholder
            getChildFragmentManager().beginTransaction().replace(R.id.map_fragment_placeholder, mapFragment).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute, so addMapFragment is
        // not run once the fragment is paused.
        if (mapReplaceTask != null) {
            mapReplaceTask.cancel(true);
        }
    }

    public void setupMap() {
        // The null guard makes setup run only once. If getMap returns null, map stays null and a
        // later call tries again. mapFragment must already exist, since it is dereferenced here.
        if (map == null) {
            map = mapFragment.getMap();
            initMap();
        }
    }

    private void initMap() {
        if (map != null) {
            map.getUiSettings().setZoomControlsEnabled(false);
            map.setMyLocationEnabled(true);
            addMarkers();
            centerOnStops();
            showStartMarker();
            drawPath();
        }
    }

    private void addMarkers() {
        infoViewAdapter = new MarkerInfoViewAdapter(getActivity());
        map.setInfoWindowAdapter(infoViewAdapter);
        // Each step with a stop gets a centred marker. Only the first uses the from-place icon and
        // becomes startMarker.
        for (int i = 0; i < travelPlan.travelSteps.size(); i++) {
            TravelStep step = travelPlan.travelSteps.get(i);
            if (step.stop != null) {
                LatLng latLng = new LatLng(step.stop.latitude, step.stop.longitude);

                int markerResource = R.drawable.ic_map_stopgroup_detailpin;
                if (i == 0) {
                    markerResource = getMarkerResourceForPlace(from);
                }

                Marker marker = map.addMarker(new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(markerResource))
                );
                marker.setAnchor(0.5f, 0.5f);

                infoViewAdapter.addMarkerData(marker, new MarkerInfoViewDataSource(step.stop.description));

                if (i == 0) {
                    startMarker = marker;
                }

            }
        }

        // The fallback only replaces startMarker when the first step has no stop, so it never
        // conflicts with the loop above.
        addStartMarkerIfFirstStopIsNull();
        addEndMarker();
    }

    private void addStartMarkerIfFirstStopIsNull() {
        // The first step has no stop
        // Add the from place as the startMarker
        if (travelPlan.travelSteps.isEmpty()) {
            return;
        }
        TravelStep first = travelPlan.travelSteps.get(0);
        if (first.stop == null) {
            int markerResource = getMarkerResourceForPlace(from);
            LatLng coordinate = new LatLng(from.getLatitude(), from.getLongitude());
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(coordinate)
                    .icon(BitmapDescriptorFactory.fromResource(markerResource))
            );
            marker.setAnchor(0.5f, 0.5f);
            infoViewAdapter.addMarkerData(marker, new MarkerInfoViewDataSource(from.getFullDescription()));

            startMarker = marker;
        }

    }

    private void addEndMarker() {
        int markerResource = getMarkerResourceForPlace(to);
        LatLng coordinate = new LatLng(to.getLatitude(), to.getLongitude());
        Marker marker = map.addMarker(new MarkerOptions()
                .position(coordinate)
                .icon(BitmapDescriptorFactory.fromResource(markerResource))
        );
        marker.setAnchor(0.5f, 0.5f);
        infoViewAdapter.addMarkerData(marker, new MarkerInfoViewDataSource(to.getFullDescription()));
    }

    /**
     * A null place falls back to the stop-group pin; my-location and POI places get the POI pin.
     */
    private int getMarkerResourceForPlace(Place place) {
        return ((place != null) && ( place.isMyLocation() || place.type == PlaceType.POI))
                ? R.drawable.ic_map_poi_detailpin
                : R.drawable.ic_map_stopgroup_detailpin;
    }

    private void centerOnStops() {
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        // LatLngBounds.Builder.build throws on an empty builder, so the camera only moves when at
        // least one point was included.
        boolean builderNotEmpty = fillLatLngBuilder(latLngBuilder);

        if (builderNotEmpty) {
            LatLngBounds bounds = latLngBuilder.build();
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The bounds fit the full display size with 75dp of padding on each side.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, metrics.widthPixels, metrics.heightPixels, DisplayUtils.dpToPixels(getResources(), 75));
            map.animateCamera(update);
        }
    }

    private boolean fillLatLngBuilder(LatLngBounds.Builder latLngBuilder) {
        boolean builderNotEmpty = false;
        // From and to are added whenever the plan has steps. For example, two steps where only one
        // has a stop give bounds over from, to and that single stop.
        if (travelPlan.travelSteps.size() > 0) {
            // Add user's from/to, so the bounds also cover steps without a stop
            latLngBuilder.include(new LatLng(from.getLatitude(), from.getLongitude()));
            latLngBuilder.include(new LatLng(to.getLatitude(), to.getLongitude()));
            builderNotEmpty = true;
        }
        for (TravelStep step : travelPlan.travelSteps) {
            if (step.stop != null) {
                Double lat = step.stop.latitude;
                Double lng = step.stop.longitude;

                latLngBuilder.include(new LatLng(lat, lng));
            }
        }
        return builderNotEmpty;
    }

    private void showStartMarker() {
        if (startMarker != null) {
            startMarker.showInfoWindow();
        }
    }

    private void drawPath() {
        // Walk steps use the walk colour resource, and all other types are blue, at 2dp width.
        // PolyUtil.decode turns the step's encoded polyline string into the points of the line.
        for (TravelStep step : travelPlan.travelSteps) {
            PolylineOptions line = new PolylineOptions();
            line.width(DisplayUtils.dpToPixels(getResources(), 2));
            line.color(
                    step.type == TravelStepType.WALK
                            ? getResources().getColor(R.color.travel_plan_walk_color)
                            : Color.BLUE
            );
            line.addAll(PolyUtil.decode(step.path));
            map.addPolyline(line);
        }
    }

    /**
     * Must be called before setupMap, which reads the plan and both places while adding markers
     * and bounds.
     */
    public void setData(TravelPlan travelPlan, Place fromPlace, Place toPlace) {
        this.travelPlan = travelPlan;
        this.from = fromPlace;
        this.to = toPlace;
    }
}

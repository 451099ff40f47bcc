/*
 * Shows one stop on a map with a single pin and a custom info window. The stop travels as a
 * serializable extra set by createStopIntent and read back in readReceivedData. addMarkers,
 * initCenter, center and configureActionBar all dereference stop, so readReceivedData must run
 * before any of them. The camera first centers on the stop alone, and once a location is known it
 * animates to fit both the user and the stop.
 */
package no.brirotra.planner.stopgroups.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.tortevio.aquarius.utils.DisplayUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.map.BaseMapActivity;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.utils.ActionBarHelper;

public class StopMapActivity extends BaseMapActivity {

    private static final String EXTRA_STOP = "EXTRA_STOP";

    private Stop stop;

    /**
     * This builds the only intent shape readStop understands: the stop stored under EXTRA_STOP.
     */
    public static Intent createStopIntent(Context context, Stop stop) {
        Intent intent = new Intent(context, StopMapActivity.class);
        intent.putExtra(EXTRA_STOP, stop);
        return intent;
    }

    @Override
    protected int getSubClassLayout() {
        return R.layout.stop_map;
    }

    @Override
    protected void readReceivedData() {
        readStop();
    }

    private void readStop() {
        // Without the extra, stop stays null.
        if (getIntent().hasExtra(EXTRA_STOP)) {
            stop = (Stop) getIntent().getSerializableExtra(EXTRA_STOP);
        }
    }

    @Override
    protected void addMarkers() {
        LatLng stopPosition = new LatLng(stop.latitude, stop.longitude);

        // The adapter is set on the map before the marker is added, and data is registered only
        // after addMarker because the returned Marker is the lookup key.
        MarkerInfoViewAdapter markerInfoViewAdapter = new MarkerInfoViewAdapter(this);
        map.setInfoWindowAdapter(markerInfoViewAdapter);

        Marker marker = map.addMarker(new MarkerOptions().position(stopPosition)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_stopgroup_detailpin)));

        markerInfoViewAdapter.addMarkerData(marker, new MarkerInfoViewDataSource(stop));
    }

    @Override
    protected SupportMapFragment bindMapFragment() {
        return (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.stop_map);
    }

    @Override
    protected void setOnMapClickListener() {
        //Do nothing
    }

    @Override
    protected void initCenter() {
        centerOnStop();
    }

    @Override
    protected void center(Location currentLocation) {
        centerOnStopAndLocation(currentLocation);
    }

    private void centerOnStop() {
        // moveCamera jumps at once and only recenters, keeping the current zoom.
        CameraUpdate update = CameraUpdateFactory.newLatLng(new LatLng(stop.latitude, stop.longitude));
        map.moveCamera(update);
    }

    private void centerOnStopAndLocation(Location location) {
        // Bounds are built from exactly two points, the user's location and the stop.
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        latLngBuilder.include(new LatLng(location.getLatitude(), location.getLongitude()));
        latLngBuilder.include(new LatLng(stop.latitude, stop.longitude));
        LatLngBounds latLngBounds = latLngBuilder.build();

        // The full screen width and height in pixels serve as the map size, with 30dp of padding
        // converted to pixels so neither point sits at the edge.
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latLngBounds,
                getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels,
                DisplayUtils.dpToPixels(getResources(), 30));

        // Unlike the initial centering, this animates from the current view.
        map.animateCamera(update);
    }

    @Override
    protected void configureActionBar() {
        ActionBarHelper.setHomeAsUp(getSupportActionBar());
        setTitle();
    }

    private void setTitle() {
        // The action bar title is the stop's description field.
        getSupportActionBar().setTitle(stop.description);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application context is passed for screen tracking, while StopGroupsMapActivity
        // passes the activity itself.
        UsageTracking.instance(getApplication()).trackScreenView("StopMap");
    }
}

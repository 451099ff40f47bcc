/*
 * Lets the user pick a departure or destination on a map, either by tapping the info window of a
 * cached stop group or place, or by long-pressing to drop a pin that becomes a place through
 * reverse geocoding. getCachedMapObjects, hasCompleteDataSet and triggerSync override
 * BaseClusterActivity hooks that feed the map from StopGroupCache and start a background sync. A
 * chosen object is returned to the caller with setResult as a Place or StopGroup extra. The
 * caller's request code, 1 for departure and 2 for destination, decides which usage event is
 * tracked before finishing.
 */
package no.brirotra.planner.routeplanner.map;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.map.BaseClusterActivity;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceType;
import no.brirotra.planner.stopgroups.domain.MapObject;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.sync.StopGroupCache;
import no.brirotra.planner.stopgroups.sync.service.StopGroupSyncManager;

public class RoutePlannerMapActivity extends BaseClusterActivity implements GoogleMap.OnMapLongClickListener {

    private static final String TITLE_EXTRA_KEY = "TITLE_EXTRA";
    private static final String CALLER_REQUEST_CODE_EXTRA_KEY = "CALLER_REQUEST_CODE_EXTRA_KEY";

    /**
     * Pin for the last long-pressed location; at most one exists at a time, because each new long
     * press removes the previous pin before adding another.
     */
    Marker userClickedLocationMarker;


    /**
     * The request code is stored so isDepartureSelect and isDestinationSelect can read it later;
     * the preselected place is only added when it is non-null.
     */
    public static Intent createLaunchIntent(Context context, String activityTitle, int callerRequestCode, Place preSelected) {

        Intent intent = new Intent(context, RoutePlannerMapActivity.class);
        intent.putExtra(TITLE_EXTRA_KEY, activityTitle);
        intent.putExtra(CALLER_REQUEST_CODE_EXTRA_KEY, callerRequestCode);

        if(preSelected != null) {
            intent.putExtra("PLACE_EXTRA_KEY", preSelected);
        }

        return intent;
    }

    @Override
    protected List<MapObject> getCachedMapObjects() {

        List<MapObject> mapObjects = new ArrayList<>();
        // Copied into a new list because a list of StopGroup cannot be returned directly as a
        // List<MapObject>.
        mapObjects.addAll(StopGroupCache.getInstance(this).getAll());

        return mapObjects;
    }

    @Override
    protected void onMapObjectInfoWindowClicked(MapObject mapObject) {
        // Tracking happens before finishWithResult, since finish ends the activity.
        trackSelectedFromMap();
        finishWithResult(mapObject);
    }

    private void trackSelectedFromMap() {

        if(isDepartureSelect()) {
            UsageTracking.instance(this).trackUXAction("TravelFromSelectedFromMap");
        } else if (isDestinationSelect()) {
            UsageTracking.instance(this).trackUXAction("TravelToSelectedFromMap");
        }
    }

    private void finishWithResult(MapObject mapObject) {

        Intent data = new Intent();

        // Only Place and StopGroup get an extra; any other MapObject still finishes with RESULT_OK
        // and an empty data intent.
        if(mapObject instanceof Place) {

            data.putExtra("EXTRA_PLACE", (Place)mapObject);

        } else if(mapObject instanceof StopGroup) {

            data.putExtra("EXTRA_STOPGROUP", (StopGroup) mapObject);
        }

        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected boolean hasCompleteDataSet() {
        // An empty stop group cache counts as incomplete data.
        return !StopGroupCache.getInstance(this).getAll().isEmpty();
    }

    @Override
    protected void triggerSync() {
        // The sync runs as StopGroupSyncWorker, and this method returns without waiting for it.
        StopGroupSyncManager.INSTANCE.enqueueWork(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setTitleFromExtra();
    }

    /**
     * Leaves the default title when there is no intent, no extras or no title extra.
     */
    private void setTitleFromExtra() {

        Intent intent = getIntent();

        if(intent != null) {

            Bundle extras = intent.getExtras();

            if(extras != null) {

                String title = extras.getString(TITLE_EXTRA_KEY);

                if(title != null) {
                    getSupportActionBar().setTitle(title);
                }
            }
        }
    }

    @Override
    protected void setOnMapClickListener() {
        // Long presses, not taps, create the custom location pin.
        map.setOnMapLongClickListener(this);
    }

    @Override
    public void onMapLongClick(LatLng location) {

        // A null location shows an error toast and leaves any existing pin in place.
        if(location != null) {
            createUserClickedLocationMarker(location);
        } else {
            Toast.makeText(this, getString(R.string.routeplanner_no_map_coordinates_found), Toast.LENGTH_LONG).show();
        }
    }

    private void createUserClickedLocationMarker(LatLng location) {

        if(userClickedLocationMarker != null) {
            userClickedLocationMarker.remove();
        }

        userClickedLocationMarker = map.addMarker(new MarkerOptions()
                .position(location)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_poi_detailpin)));

        CameraUpdate cu = CameraUpdateFactory.newLatLng(location);
        map.animateCamera(cu);

        createPlaceFromClickedLocation(location);

        userClickedLocationMarker.showInfoWindow();
    }

    /* Create a place (clicked location) and add it to the info view adapter so that its info window can be shown */
    private void createPlaceFromClickedLocation(LatLng location) {

        // Every clicked location uses the same fixed id. Its description comes from the geocoder,
        // and its service modes are left null.
        Place customPlace = new Place("CLICKED_LOCATION_ID");
        customPlace.description = getGeoLocationFromLatLong(location);
        customPlace.type = PlaceType.POI;
        customPlace.serviceModes = null;
        customPlace.setLatitude(location.latitude);
        customPlace.setLongitude(location.longitude);

        infoViewAdapter.addMapObject(customPlace);
    }


    /**
     * Blocks on Geocoder while an indeterminate progress dialog is shown. It returns the first
     * address line of at most one result. When an IOException occurs or there are no results, it
     * returns the generic custom-location string instead.
     */
    private String getGeoLocationFromLatLong(LatLng location) {

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addresses = null;

        ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage(getString(R.string.routeplanner_fetching_address));
        pd.setIndeterminate(true);
        pd.show();

        try {
            addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }

        pd.dismiss();

        return (addresses != null && !addresses.isEmpty()) ? addresses.get(0).getAddressLine(0) : getString(R.string.routeplanner_custom_location) ;
    }

    private int getCallerRequestCode() {

        // A missing extra defaults to 0, which matches neither 1 nor 2, so no selection event is
        // tracked.
        return  getIntent().getIntExtra(CALLER_REQUEST_CODE_EXTRA_KEY, 0);
    }

    public boolean isDepartureSelect() {

        int requestCode = getCallerRequestCode();

        return requestCode == 1;
    }

    public boolean isDestinationSelect() {

        int requestCode = getCallerRequestCode();

        return requestCode == 2;
    }
}

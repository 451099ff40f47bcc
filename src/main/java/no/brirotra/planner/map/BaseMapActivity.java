/*
 * Base activity for map screens: it loads the subclass layout and map, centers on a place passed
 * in the intent or else on the device location, and handles location outcomes. Subclasses supply
 * layout, fragment, markers, click handling and centering through abstract hooks, which onCreate
 * and initMap call in a fixed order. The own-location lookup is one-shot: the first fix, failure
 * or disabled-services callback dismisses the progress dialog and stops the helper.
 */
package no.brirotra.planner.map;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.DialogFactory;
import no.brirotra.planner.utils.location.LocationHelper;
import no.brirotra.planner.utils.location.LocationListener;

public abstract class BaseMapActivity extends AppCompatActivity implements LocationListener {
	
	/**
	 * Null when the fragment could not provide a map. Location tracking and marker setup are then
	 * skipped.
	 */
	protected GoogleMap map;
	/**
	 * Set from the intent. When present, own location is neither tracked nor centered on.
	 */
	protected Place centerPlace;
	private LocationHelper locationHelper;
	private ProgressDialog progressDialog;
	protected static final String PLACE_EXTRA_KEY = "PLACE_EXTRA_KEY";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so bindMapFragment can find the fragment. Extras are read before
		// initLocationManager because shouldCenterOwnLocation depends on centerPlace. The map is made
		// before location starts: a known position is handed to center() at once.
		setContentView(getSubClassLayout());
		readReceivedData();
		configureActionBar();
		setCenterPlaceFromExtras();
		initMap();
		initLocationManager();
	}

	private void initLocationManager() {
		// The helper is created even when it is not started, because onPause and the location
		// callbacks call stop on it.
		locationHelper = new LocationHelper(this, this);
		// Own location is tracked only when no place was passed in, and only on a shown map.
		if(map != null && shouldCenterOwnLocation()) {
			showProgressDialog();
			locationHelper.start();
		}
	}

	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.location_progress));
		progressDialog.setIndeterminate(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				locationHelper.stop();
				// Cancelling the wait also turns off the map's own-location layer.
				map.setMyLocationEnabled(false);
			} 
		});
		progressDialog.show();
	}

	private void setCenterPlaceFromExtras() {
		Bundle extras = getIntent().getExtras();
		if(extras != null && extras.containsKey(PLACE_EXTRA_KEY)) {
			// The extra must hold a serialized Place.
			centerPlace = (Place) extras.getSerializable(PLACE_EXTRA_KEY);
		}
	}

	private void initMap() {
		SupportMapFragment mapFragment = bindMapFragment();
		// When no map is available, an error dialog is shown whose command finishes the activity.
		map = mapFragment.getMap();
		if(map != null) {
			map.getUiSettings().setZoomControlsEnabled(false);
			map.setMyLocationEnabled(true);
			
			setOnMapClickListener();
			// Markers are added before initCenter moves the camera.
			addMarkers();
			initCenter();
		} else {
			DialogFactory.showDialog(this, getString(R.string.error_map_unavailable), new Command() {
				@Override
				public void execute() {
					finish();
				}
			});
		}
	}

	protected abstract void addMarkers();

	protected abstract void readReceivedData();

	protected abstract int getSubClassLayout();
	
	protected abstract void configureActionBar();

	protected abstract SupportMapFragment bindMapFragment();

	protected abstract void setOnMapClickListener();

	protected abstract void initCenter();

	@Override
	public void onLocationServicesDisabled() {
		dismissProgressDialog();
		// Each outcome stops the helper, so the lookup runs only once.
		locationHelper.stop();
		showToast(R.string.location_disabled);
	}

	private void dismissProgressDialog() {
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void showToast(int resId) {
		String message = getString(resId);
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onLocationFailed() {
		dismissProgressDialog();
		locationHelper.stop();
		showToast(R.string.location_failed);
	}

	@Override
	public void onLocationServicesUnavailable() {
		dismissProgressDialog();
		locationHelper.stop();
		showToast(R.string.location_unavailable);
	}

	@Override
	public void onLocationChanged(Location location) {
		dismissProgressDialog();
		if(shouldCenterOwnLocation()) {
			center(location);
		}
		// Stopped after the first fix, so later movement doesn't move the camera again.
		locationHelper.stop();
	}

	private boolean shouldCenterOwnLocation() {
		return centerPlace == null;
	}

	protected abstract void center(Location location) ;
	
	@Override
	protected void onPause() {
		super.onPause();
		dismissProgressDialog();
		// The helper is stopped on every pause and is not restarted on resume.
		locationHelper.stop();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	 }


}

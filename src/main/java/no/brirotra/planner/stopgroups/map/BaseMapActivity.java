/*
 * Base screen that shows a map, centers it on one location fix and then stops listening. onCreate
 * fixes the order: subclass layout, received data and action bar first, then a progress dialog,
 * then the map with its markers and initial center, then location updates. The first location
 * callback, whether a fix, a failure, or disabled or unavailable services, closes the dialog and
 * stops the LocationHelper. Cancelling the dialog and onPause also stop the LocationHelper.
 * Subclasses supply the layout, the map fragment, the markers and both centering steps.
 */
package no.brirotra.planner.stopgroups.map;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.DialogFactory;
import no.brirotra.planner.utils.location.LocationHelper;
import no.brirotra.planner.utils.location.LocationListener;

public abstract class BaseMapActivity extends AppCompatActivity implements LocationListener {

	/**
	 * Null when the fragment yields no map; subclasses use it in addMarkers, initCenter and
	 * center.
	 */
	protected GoogleMap map;
	private ProgressDialog progressDialog;
	private LocationHelper locationHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getSubClassLayout());
		readReceivedData();
		configureActionBar();
		showProgressDialog();
		initMap();
		// After initMap: a known position is handed to center() at once, and center() needs the map.
		initLocationManager();
	}

	private void initLocationManager() {
		locationHelper = new LocationHelper(this, this);
		locationHelper.start();
	}


	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.location_progress));
		progressDialog.setIndeterminate(true);
		
		// Cancelling ends the wait for a fix and hides the my-location layer, so the map stays at
		// its initial center.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				locationHelper.stop();
				map.setMyLocationEnabled(false);
			}
		});

		progressDialog.show();

	}

	private void initMap() {
		SupportMapFragment mapFragment = bindMapFragment();
		map = mapFragment.getMap();
		// Without a map the user gets an error dialog whose confirmation finishes the activity,
		// and the progress dialog is closed because no fix will be shown.
		if (map != null) {
			map.getUiSettings().setZoomControlsEnabled(false);
			map.setMyLocationEnabled(true);

			addMarkers();


			// initCenter sets a first view before any fix; center() replaces it when a location
			// arrives.
			initCenter();
		} else {
			DialogFactory.showDialog(this, getString(R.string.error_map_unavailable), new Command() {

				@Override
				public void execute() {
					finish();
				}
			});
			dismissProgressDialog();
		}
	}

	@Override
	public void onLocationServicesDisabled() {
		dismissProgressDialog();
		locationHelper.stop();
		showToast(R.string.location_disabled);
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private void showToast(int resourceId) {
		String text = getString(resourceId);
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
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
		// Only the first fix is used: the map is centered once, then updates stop.
		dismissProgressDialog();
		center(location);
		locationHelper.stop();
	}


	@Override
	protected void onPause() {
		super.onPause();
		dismissProgressDialog();
		// Location lookup is started only in onCreate, so it stays stopped after this.
		locationHelper.stop();
	}

	protected abstract void initCenter();

	protected abstract int getSubClassLayout();

	protected abstract void addMarkers();

	protected abstract void configureActionBar();

	protected abstract void readReceivedData();

	protected abstract void center(Location location);

	protected abstract SupportMapFragment bindMapFragment();
}

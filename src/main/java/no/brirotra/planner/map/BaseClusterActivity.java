/*
 * Base map screen that loads cached MapObjects, turns them into input points and clusters their
 * markers with Clusterkraf, passing info windows and clicks on to subclasses. onCreate starts a
 * background read of the cache. If the cache comes back empty and the data set is incomplete, a
 * progress dialog is shown while the screen waits for a sync-done broadcast; otherwise clustering
 * starts at once, and triggerSync runs in both cases. The broadcast either reloads and clusters
 * the objects or shows the error in a dialog whose command finishes the activity. onPause cancels
 * unfinished work and stops listening, and onResume restarts whatever was interrupted.
 */
package no.brirotra.planner.map;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.tortevio.aquarius.utils.DisplayUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.twotoasters.clusterkraf.ClusterPoint;
import com.twotoasters.clusterkraf.Clusterkraf;
import com.twotoasters.clusterkraf.InfoWindowDownstreamAdapter;
import com.twotoasters.clusterkraf.InputPoint;
import com.twotoasters.clusterkraf.OnInfoWindowClickDownstreamListener;
import com.twotoasters.clusterkraf.Options;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.MapObject;
import no.brirotra.planner.stopgroups.map.MapObjectInfoViewSource;
import no.brirotra.planner.stopgroups.map.MapObjectMarkerOptionsChooser;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.utils.Command;
import no.brirotra.planner.utils.DialogFactory;

public abstract class BaseClusterActivity extends BaseMapActivity {

	/**
	 * Markers closer than this many density-independent pixels join one cluster. The value is
	 * converted to screen pixels in setClusterKrafOptions.
	 */
	private static final int dipBetweenPinsForCluster = 60;
	private Options options;
    private Clusterkraf clusterKraf;
    private ClusterTask clusterTask;
    private ProgressDialog progressDialog;
    private BroadcastReceiver syncReceiver;
	/**
	 * Written by the cache reader or by loadMapObjects, then iterated in ClusterTask's background
	 * work.
	 */
	private List<MapObject> mapObjects;
	/**
	 * Maps info windows and clicks back to MapObjects. ClusterTask fills it as it converts
	 * objects.
	 */
	public MapObjectInfoViewSource infoViewAdapter;
	private AsyncTask<Void, Void, Void> mapObjectCacheReader;
    private ArrayList<InputPoint> points; 
    
	/**
	 * Default map center, used when no place was passed in.
	 */
	private static final double bergenLat = 60.391911;
	private static final double bergenLng = 5.327940;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate sets up the map and camera before anything here runs.
		super.onCreate(savedInstanceState);
		infoViewAdapter = new MapObjectInfoViewSource(this);
		points = new ArrayList<InputPoint>();
		ActionBarHelper.setHomeAsUp(getSupportActionBar());
		// Options are built before the cache read so they exist when ClusterTask creates the
		// Clusterkraf.
		setClusterKrafOptions();
		readMapObjectsFromCache();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause cancels a read or clustering that has not finished and stops waiting for sync,
		// so whichever of these was interrupted is restarted here.
		if(mapObjectCacheReader != null && mapObjectCacheReader.isCancelled()) {
			readMapObjectsFromCache();
		} else if(progressDialog != null) {
			progressDialog = null;
			readMapObjectsFromCache();
		}
		if(clusterTask != null && clusterTask.isCancelled()) {
			startClusterTask();
		}
	}

	private void setClusterKrafOptions() {
		options = new Options();
    	options.setExpandBoundsFactor(0);
    	// At a density of 2, the 60 dp gap becomes 120 pixels.
    	options.setPixelDistanceToJoinCluster(DisplayUtils.getDpInPixels(this, dipBetweenPinsForCluster));
    	options.setSinglePointClickBehavior(Options.SinglePointClickBehavior.SHOW_INFO_WINDOW);
    	options.setMarkerOptionsChooser(new MapObjectMarkerOptionsChooser(this));
        options.setInfoWindowDownstreamAdapter(createInfoWindowAdapter());
        options.setOnInfoWindowClickDownstreamListener(createInfoWindowListener());
    }

	public void readMapObjectsFromCache() {
		// The task is kept so onPause can cancel it and onResume can see that it was cancelled.
		mapObjectCacheReader  = new MapObjectCacheReader().execute();
	}

	private boolean mapObjectsIsEmpty() {
		// A null list, before any read has completed, counts as empty.
		return mapObjects == null || mapObjects.size() == 0;
	}
	
	protected abstract boolean hasCompleteDataSet();

	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.stop_groups_progress_message));
		progressDialog.setIndeterminate(true);
		progressDialog.show();
	}

	
	private void registerBroadcastListeners() {
		// A new receiver is made on each call and stored, so unregister always targets the latest
		// one.
		syncReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				syncDone(intent);
			}
		};
		registerReceiver(syncReceiver, new IntentFilter("no.brirotra.planner.SYNC_DONE_ACTION"));
	}

	private void startClusterTask() {
        clusterTask = new ClusterTask();
        clusterTask.execute();
	}
    
    private OnInfoWindowClickDownstreamListener createInfoWindowListener() {
        return new OnInfoWindowClickDownstreamListener() {
            @Override
            public boolean onInfoWindowClick(Marker marker, ClusterPoint clusterPoint) {
            	
                MapObject mapObject;
				// A clustered marker is resolved through its cluster point, a plain marker by its
				// position. If no object is found the click is ignored but still reported as
				// handled.
				if(clusterPoint != null) {
					mapObject = infoViewAdapter.getMapObject(clusterPoint);
				} else {
					mapObject = infoViewAdapter.getMapObject(marker.getPosition());
				}
            	
				if(mapObject != null) {
					onMapObjectInfoWindowClicked(mapObject);
				}
                return true;
            }
        };
    }
    
    protected abstract void onMapObjectInfoWindowClicked(MapObject mapObject);

	private InfoWindowDownstreamAdapter createInfoWindowAdapter() {
        return new InfoWindowDownstreamAdapter() {

			@Override
            public View getInfoContents(Marker marker, ClusterPoint clusterPoint) {
                return null;
            }

			@Override
            public View getInfoWindow(Marker marker, ClusterPoint clusterPoint) {
				if(clusterPoint != null) {
					// Only single-point clusters get an info window
	                return clusterPoint.size() == 1 ? infoViewAdapter.inflateInfoWindow(clusterPoint) : null;
				} else {
					return infoViewAdapter.inflateInfoWindow(marker.getPosition());
				}
            }
        };
    }
    
    protected abstract void triggerSync();

   
	@Override
	protected void readReceivedData() {
	}

	@Override
	protected int getSubClassLayout() {
		return R.layout.stop_groups_map;
	}

	@Override
	protected void configureActionBar() {
		getSupportActionBar().setTitle(getString(R.string.stop_groups_map_title));
	}

	@Override
	protected SupportMapFragment bindMapFragment() {
		return (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.stop_groups_map);
	}

	@Override
	protected void addMarkers() {
	}

	@Override
	protected void initCenter() {
		double latitude = bergenLat;
		double longitude = bergenLng;
		
		if(centerPlace != null) {
			latitude = centerPlace.getLatitude();
			longitude = centerPlace.getLongitude();
		}

		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude));
		map.moveCamera(cameraUpdate);

		// Only a given place zooms in, to level 14.5. The default center keeps the map's current
		// zoom.
		if(centerPlace != null) {
			CameraUpdate zoom = CameraUpdateFactory.zoomTo(14.5f);
			map.animateCamera(zoom);
		}
	}

	@Override
	protected void center(Location location) {
		// Moves the camera without changing the zoom.
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
		map.moveCamera(cameraUpdate);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only unfinished tasks are cancelled, and onResume checks isCancelled to restart them.
		if(clusterTask != null && clusterTask.getStatus() != AsyncTask.Status.FINISHED) {
			clusterTask.cancel(true);
		}
		if(mapObjectCacheReader != null && mapObjectCacheReader.getStatus() != AsyncTask.Status.FINISHED) {
			mapObjectCacheReader.cancel(true);
		}

		// The dialog is dismissed but the field stays non-null, which is how onResume knows a sync
		// wait was cut short.
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
		// While paused, no sync broadcast is received. onResume starts a new read instead.
		unregister();
	}

	private void syncDone(Intent intent) {
		// Unregistering first means a second broadcast can't run this again.
		unregister();
		progressDialog.dismiss();
		// Cleared so onResume does not treat the finished wait as interrupted.
		progressDialog = null;
		// The presence of the error extra alone marks a failed sync.
		if(intent.hasExtra("EXTRA_ERROR_MESSAGE")) {
			syncFailed(intent);
		} else {
			loadMapObjects();
		}
	}

	private void unregister() {
		try{
			// Unregistering a receiver that is not registered throws. The exception is ignored so
			// this can be called from both onPause and syncDone.
			unregisterReceiver(syncReceiver);
		}catch (Exception e) {

		}
	}

	private void syncFailed(Intent intent) {
		String message = (String) intent.getExtras().get("EXTRA_ERROR_MESSAGE");
		DialogFactory.createDialog(this, message, new Command() {
			@Override
			public void execute() {
				finish();
			}
		}).show();
	}
	
	private void loadMapObjects() {
		// Unlike the first read, this runs on the main thread, inside the broadcast callback.
		mapObjects = getCachedMapObjects();
		
		startClusterTask();
	}

	protected abstract List<MapObject> getCachedMapObjects();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				break;
		}
		return super.onOptionsItemSelected(item);
	 }
	
	

    public class MapObjectCacheReader extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread; mapObjects is only used after onPostExecute runs.
			mapObjects = getCachedMapObjects();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void aVoid) {
			// Waits for sync only when there is nothing to show and the subclass reports
			// incomplete data. Otherwise it clusters what is cached, even an empty list.
			if(mapObjectsIsEmpty() && !hasCompleteDataSet()) { 
				showProgressDialog();
				registerBroadcastListeners();
			} else {
				startClusterTask();
			}
			// Sync is requested in both branches, even when cached data is already shown.
			triggerSync();
		}
	}

    private class ClusterTask extends AsyncTask<Void, Void, ArrayList<InputPoint>> {
    	
    	protected ArrayList<InputPoint> doInBackground(Void... params) {
	    	// A fresh list on each run, so a restarted task doesn't add duplicate points.
	    	points = new ArrayList<InputPoint>();
	        for(MapObject mapObject : mapObjects) {
	        	InputPoint inputPoint = mapObject.getInputPoint();
	        	// Objects without an input point stay off the map and out of infoViewAdapter.
	        	if(inputPoint != null) {
	        		points.add(inputPoint);
	        		infoViewAdapter.addMapObject(mapObject);
	        	}
	        }

	        return points;
        }

		protected void onPostExecute(ArrayList<InputPoint> points) {
			super.onPostExecute(points);
			if(points != null) {
				// Each finished clustering run replaces the previous Clusterkraf.
				clusterKraf = new Clusterkraf(BaseClusterActivity.this.map, options, points);
			}
        }
    }
}

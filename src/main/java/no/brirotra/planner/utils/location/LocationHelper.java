/*
 * Wraps the platform LocationManager so one listener receives positions only when they move beyond
 * a set distance, plus callbacks when location services are disabled, unavailable or fail. start
 * registers once and may pass on the last passive fix at once; stop unregisters and drops manager
 * and listener so a later start registers afresh.
 */
package no.brirotra.planner.utils.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import java.lang.ref.WeakReference;

public class LocationHelper {

  private static final String TAG = "LocationHelper";
  /**
   * Shared by every instance and changed only through the synchronized logCnt, so it counts live
   * registrations process-wide.
   */
  private static int cnt = 0;

  private final int MIN_DISTANCE_THRESHOLD_METERS = 50;
  private final InternalLocationListener listener;
  /**
   * Held weakly so the helper does not keep the context alive; start does nothing once it has been
   * collected.
   */
  private WeakReference<Context> weakContext;
  private LocationManager locationManager;
  private LocationListener locationListener;
  private Location lastUsedLocation;

  public LocationHelper(Context context, InternalLocationListener listener) {
    this.listener = listener;
    this.weakContext = new WeakReference<>(context);
  }

  private void init(Context context) {
    if (locationManager == null) {
      locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
    // A non-null listener means updates are already requested, so calling start twice without stop
    // registers only once.
    if (locationListener == null) {
      locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
          if (listener != null && positionSignificantlyChanged(location)) {
            lastUsedLocation = location;
            listener.onLocationChanged(location);
          }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {
          if (listener != null) {
        	  listener.onLocationServicesDisabled();
          }
        }
        
      };

      Criteria criteria = new Criteria();
      criteria.setAccuracy(Criteria.ACCURACY_COARSE);
      // Asks for the best coarse-accuracy provider among the enabled ones.
      String provider = locationManager.getBestProvider(criteria, true);
      boolean registered = false;

      try {
        // Updates are requested at most every 30 seconds and only after 50 metres of movement.
        locationManager.requestLocationUpdates(provider, 30 * 1000, MIN_DISTANCE_THRESHOLD_METERS, locationListener);
        logCnt(1);
        registered = true;
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        if (listener != null && positionSignificantlyChanged(lastKnownLocation)) {
        	Log.i(TAG, "Initial location : " + lastKnownLocation);
        	lastUsedLocation = lastKnownLocation;
        	listener.onLocationChanged(lastKnownLocation);
        }
        
      } catch (SecurityException e) {
        // Dropping the listener only when registration failed lets the next start retry, while a
        // listener registered before getLastKnownLocation threw is kept so stop can remove it.
        if (!registered) locationListener = null;
        if (listener != null) listener.onLocationServicesUnavailable();
      } catch (Exception e) {
        if (!registered) locationListener = null;
        if (listener != null) listener.onLocationFailed();
      }
    }
  }

  private static synchronized void logCnt(int value) {
    cnt += value;
    Log.i(TAG, "Alive location listeners : " + cnt);
  }
  
  private boolean positionSignificantlyChanged(Location location) {
	  if(location == null) {
		  return false;
	  }
	  if(lastUsedLocation == null) {
		  return true;
	  }
	  // Strictly greater: a fix exactly 50 m from the last used one is ignored, while one 51 m
	  // away is passed on.
	  if(location.distanceTo(lastUsedLocation) > MIN_DISTANCE_THRESHOLD_METERS) {
		  return true;
	  }
	  return false;
  }
  
  private Location teleportFromOsloToBergen(Location l) {
	  Location res = new Location(l);
	  res.setLatitude(l.getLatitude() + 0.482634);
	  res.setLongitude(l.getLongitude() - 5.429388);
	  return res;
  }

  public void start() {
    Context context = weakContext.get();

    if (context != null) {
      init(context);
    }
  }

  public void stop() {
    if (locationManager != null && locationListener != null) {
      locationManager.removeUpdates(locationListener);
      logCnt(-1);
      locationManager = null;
      locationListener = null;
    }
  }
}

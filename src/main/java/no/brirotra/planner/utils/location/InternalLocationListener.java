/*
 * Callbacks through which LocationHelper reports an accepted position or why no position can come.
 */
package no.brirotra.planner.utils.location;

import android.location.Location;

public interface InternalLocationListener {
  void onLocationChanged(Location location);

  void onLocationServicesDisabled();

  void onLocationServicesUnavailable();

  void onLocationFailed();
}

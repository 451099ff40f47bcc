/*
 * Serializable route holder: parsed coordinates, the raw path string, and per-stop passing times.
 */
package no.brirotra.planner.pathway.domain;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class Path implements Serializable {
  public List<LatLng> coordinates;
  public String path;
  public List<StopPassingTime> stopPassingTimes;
}

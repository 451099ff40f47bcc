// Stand-in for the Clusterkraf map-clustering library (not served by a registry): the app's choice of a marker's
// look for a cluster or a single point.
package com.twotoasters.clusterkraf;

import com.google.android.gms.maps.model.MarkerOptions;

public abstract class MarkerOptionsChooser {
    public abstract void choose(MarkerOptions markerOptions, ClusterPoint clusterPoint);
}

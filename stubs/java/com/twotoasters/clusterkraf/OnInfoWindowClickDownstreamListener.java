// Stand-in for the Clusterkraf map-clustering library (not served by a registry): a click on a marker's info
// window, with the marker's cluster.
package com.twotoasters.clusterkraf;

import com.google.android.gms.maps.model.Marker;

public interface OnInfoWindowClickDownstreamListener {
    boolean onInfoWindowClick(Marker marker, ClusterPoint clusterPoint);
}

// Stand-in for the Clusterkraf map-clustering library (not served by a registry): info windows for a marker's
// cluster, handed on from the map's own info window adapter.
package com.twotoasters.clusterkraf;

import android.view.View;

import com.google.android.gms.maps.model.Marker;

public interface InfoWindowDownstreamAdapter {
    View getInfoWindow(Marker marker, ClusterPoint clusterPoint);

    View getInfoContents(Marker marker, ClusterPoint clusterPoint);
}

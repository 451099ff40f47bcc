// Stand-in for android-maps-utils' com.google.maps.android.clustering.algo.ScreenBasedAlgorithm.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.maps.android.clustering.ClusterItem;

public interface ScreenBasedAlgorithm<T extends ClusterItem> extends Algorithm<T>, GoogleMap.OnCameraIdleListener {
    boolean shouldReclusterOnMapMovement();
    void onCameraChange(CameraPosition position);
}

// Stand-in for android-maps-utils' com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm: clusters only
// the items inside the view (width x height px around the last camera target), so it reclusters when the map moves.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NonHierarchicalViewBasedAlgorithm<T extends ClusterItem> extends NonHierarchicalDistanceBasedAlgorithm<T>
        implements ScreenBasedAlgorithm<T> {
    private int viewWidth, viewHeight;
    private LatLng mapCenter;

    public NonHierarchicalViewBasedAlgorithm(int screenWidth, int screenHeight) {
        viewWidth = screenWidth;
        viewHeight = screenHeight;
    }

    public void updateViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    @Override public void onCameraChange(CameraPosition position) { mapCenter = position.target; }

    @Override public void onCameraIdle() { }

    @Override public boolean shouldReclusterOnMapMovement() { return true; }

    @Override
    protected Collection<T> getClusteringItems(float zoom) {
        // With no camera position yet this stub clusters every item, while the library searches a
        // zero-size box and so finds almost none.
        if (mapCenter == null) return getItems();
        double world = 256 * Math.pow(2, zoom);
        double halfWidth = viewWidth / world / 2, halfHeight = viewHeight / world / 2;
        List<T> visible = new ArrayList<>();
        for (T item : getItems()) {
            if (Math.abs(x(item.getPosition()) - x(mapCenter)) <= halfWidth && Math.abs(y(item.getPosition()) - y(mapCenter)) <= halfHeight) {
                visible.add(item);
            }
        }
        return visible;
    }
}

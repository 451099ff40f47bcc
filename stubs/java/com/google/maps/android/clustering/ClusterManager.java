// Stand-in for android-maps-utils' com.google.maps.android.clustering.ClusterManager. Clustering runs at once on the
// calling thread (the real one works in the background and draws later).
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.ScreenBasedAlgorithm;
import com.google.maps.android.clustering.view.ClusterRenderer;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.collections.MarkerManager;

import java.util.Collection;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {
    public interface OnClusterClickListener<T extends ClusterItem> { boolean onClusterClick(Cluster<T> cluster); }

    public interface OnClusterItemClickListener<T extends ClusterItem> { boolean onClusterItemClick(T item); }

    public interface OnClusterItemInfoWindowClickListener<T extends ClusterItem> { void onClusterItemInfoWindowClick(T item); }

    private final MarkerManager markerManager;
    private final MarkerManager.Collection markers;
    private final MarkerManager.Collection clusterMarkers;
    private final GoogleMap map;
    /**
     * This stub holds the algorithm bare, while the library wraps its default, and any algorithm
     * that is not screen-based, in adapters (the default with pre-caching too), so getAlgorithm
     * there does not hand back a plain NonHierarchicalDistanceBasedAlgorithm.
     */
    private Algorithm<T> algorithm = new NonHierarchicalDistanceBasedAlgorithm<>();
    private ClusterRenderer<T> renderer;
    private OnClusterClickListener<T> onClusterClickListener;
    private OnClusterItemClickListener<T> onClusterItemClickListener;
    private CameraPosition previousCameraPosition;

    public ClusterManager(Context context, GoogleMap map) { this(context, map, new MarkerManager(map)); }

    public ClusterManager(Context context, GoogleMap map, MarkerManager markerManager) {
        this.map = map;
        this.markerManager = markerManager;
        clusterMarkers = markerManager.newCollection();
        markers = markerManager.newCollection();
        renderer = new DefaultClusterRenderer<>(context, map, this);
        renderer.onAdd();
    }

    public MarkerManager.Collection getMarkerCollection() { return markers; }

    public MarkerManager.Collection getClusterMarkerCollection() { return clusterMarkers; }

    public MarkerManager getMarkerManager() { return markerManager; }

    public ClusterRenderer<T> getRenderer() { return renderer; }

    public void setRenderer(ClusterRenderer<T> renderer) {
        this.renderer.setOnClusterClickListener(null);
        this.renderer.setOnClusterItemClickListener(null);
        clusterMarkers.clear();
        markers.clear();
        this.renderer.onRemove();
        this.renderer = renderer;
        renderer.onAdd();
        renderer.setOnClusterClickListener(onClusterClickListener);
        renderer.setOnClusterItemClickListener(onClusterItemClickListener);
        cluster();
    }

    public Algorithm<T> getAlgorithm() { return algorithm; }

    public void setAlgorithm(Algorithm<T> algorithm) {
        if (this.algorithm != null) algorithm.addItems(this.algorithm.getItems());
        this.algorithm = algorithm;
        if (algorithm instanceof ScreenBasedAlgorithm) ((ScreenBasedAlgorithm<T>) algorithm).onCameraChange(map.getCameraPosition());
        cluster();
    }

    public void clearItems() { algorithm.clearItems(); }

    public boolean addItems(Collection<T> items) { return algorithm.addItems(items); }

    public boolean addItem(T item) { return algorithm.addItem(item); }

    public boolean removeItem(T item) { return algorithm.removeItem(item); }

    public void cluster() { renderer.onClustersChanged(algorithm.getClusters(map.getCameraPosition().zoom)); }

    @Override
    public void onCameraIdle() {
        if (algorithm instanceof ScreenBasedAlgorithm) ((ScreenBasedAlgorithm<T>) algorithm).onCameraChange(map.getCameraPosition());
        if (algorithm instanceof ScreenBasedAlgorithm && ((ScreenBasedAlgorithm<T>) algorithm).shouldReclusterOnMapMovement()) {
            cluster();
        } else if (previousCameraPosition == null || previousCameraPosition.zoom != map.getCameraPosition().zoom) {
            previousCameraPosition = map.getCameraPosition();
            cluster();
        }
    }

    @Override public boolean onMarkerClick(Marker marker) { return markerManager.onMarkerClick(marker); }

    @Override public void onInfoWindowClick(Marker marker) { markerManager.onInfoWindowClick(marker); }

    public void setOnClusterClickListener(OnClusterClickListener<T> listener) {
        onClusterClickListener = listener;
        renderer.setOnClusterClickListener(listener);
    }

    /** Markers move at once here, so there is nothing to animate. */
    public void setAnimation(boolean animate) { }

    /** A tap on an item marker's info window reaches the listener with that item (null for a marker that is no item's). */
    public void setOnClusterItemInfoWindowClickListener(OnClusterItemInfoWindowClickListener<T> listener) {
        markers.setOnInfoWindowClickListener(marker -> listener.onClusterItemInfoWindowClick(
                renderer instanceof DefaultClusterRenderer ? ((DefaultClusterRenderer<T>) renderer).getClusterItem(marker) : null));
    }

    public void setOnClusterItemClickListener(OnClusterItemClickListener<T> listener) {
        onClusterItemClickListener = listener;
        renderer.setOnClusterItemClickListener(listener);
    }
}

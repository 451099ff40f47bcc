// Stand-in for android-maps-utils' com.google.maps.android.clustering.view.DefaultClusterRenderer. Draws at once, without
// animation: a cluster that shouldRenderAsCluster gets one marker in the cluster collection, otherwise each item gets its
// own marker in the item collection. Markers of items and clusters that stay are kept and get the *Updated hooks.
package com.google.maps.android.clustering.view;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultClusterRenderer<T extends ClusterItem> implements ClusterRenderer<T> {
    private final ClusterManager<T> clusterManager;
    private Map<T, Marker> itemMarkers = new HashMap<>();
    private Map<Cluster<T>, Marker> clusterMarkers = new HashMap<>();
    private final Map<Marker, T> markerItems = new HashMap<>();
    private final Map<Marker, Cluster<T>> markerClusters = new HashMap<>();
    private int minClusterSize = 4;
    private ClusterManager.OnClusterClickListener<T> clickListener;
    private ClusterManager.OnClusterItemClickListener<T> itemClickListener;

    /**
     * Context and map are ignored here, while the library keeps the map and uses the context for
     * screen density and cluster icons.
     */
    public DefaultClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        this.clusterManager = clusterManager;
    }

    @Override
    public void onAdd() {
        clusterManager.getMarkerCollection().setOnMarkerClickListener(
                marker -> itemClickListener != null && markerItems.containsKey(marker) && itemClickListener.onClusterItemClick(markerItems.get(marker)));
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(
                marker -> clickListener != null && markerClusters.containsKey(marker) && clickListener.onClusterClick(markerClusters.get(marker)));
    }

    @Override
    public void onRemove() {
        clusterManager.getMarkerCollection().setOnMarkerClickListener(null);
        clusterManager.getClusterMarkerCollection().setOnMarkerClickListener(null);
    }

    @Override public void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener) { clickListener = listener; }

    @Override public void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener) { itemClickListener = listener; }

    public void setAnimation(boolean animate) { }

    public int getMinClusterSize() { return minClusterSize; }

    public void setMinClusterSize(int minClusterSize) { this.minClusterSize = minClusterSize; }

    protected boolean shouldRenderAsCluster(Cluster<T> cluster) { return cluster.getSize() >= minClusterSize; }

    @Override
    public void onClustersChanged(Set<? extends Cluster<T>> clusters) {
        Map<T, Marker> newItemMarkers = new HashMap<>();
        Map<Cluster<T>, Marker> newClusterMarkers = new HashMap<>();
        for (Cluster<T> cluster : clusters) {
            if (shouldRenderAsCluster(cluster)) {
                Marker marker = clusterMarkers.remove(cluster);
                if (marker != null && clusterManager.getClusterMarkerCollection().getMarkers().contains(marker)) {
                    onClusterUpdated(cluster, marker);
                } else {
                    MarkerOptions options = new MarkerOptions().position(cluster.getPosition());
                    onBeforeClusterRendered(cluster, options);
                    marker = clusterManager.getClusterMarkerCollection().addMarker(options);
                    onClusterRendered(cluster, marker);
                }
                markerClusters.put(marker, cluster);
                newClusterMarkers.put(cluster, marker);
            } else {
                for (T item : cluster.getItems()) {
                    Marker marker = itemMarkers.remove(item);
                    if (marker != null && clusterManager.getMarkerCollection().getMarkers().contains(marker)) {
                        onClusterItemUpdated(item, marker);
                    } else {
                        MarkerOptions options = new MarkerOptions().position(item.getPosition());
                        // An item with a snippet but no title keeps it as snippet here, while the
                        // library's default puts the snippet in the title instead.
                        if (item.getTitle() != null) options.title(item.getTitle());
                        if (item.getSnippet() != null) options.snippet(item.getSnippet());
                        onBeforeClusterItemRendered(item, options);
                        marker = clusterManager.getMarkerCollection().addMarker(options);
                        onClusterItemRendered(item, marker);
                    }
                    markerItems.put(marker, item);
                    newItemMarkers.put(item, marker);
                }
            }
        }
        for (Marker old : itemMarkers.values()) {
            markerItems.remove(old);
            clusterManager.getMarkerCollection().remove(old);
        }
        for (Marker old : clusterMarkers.values()) {
            markerClusters.remove(old);
            clusterManager.getClusterMarkerCollection().remove(old);
        }
        itemMarkers = newItemMarkers;
        clusterMarkers = newClusterMarkers;
    }

    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) { }

    protected void onClusterItemRendered(T clusterItem, Marker marker) { }

    /**
     * The library also uses the snippet as title when there is no title, and reopens a shown info
     * window after a change, but this stub does neither.
     */
    protected void onClusterItemUpdated(T item, Marker marker) {
        marker.setPosition(item.getPosition());
        if (item.getTitle() != null) marker.setTitle(item.getTitle());
        if (item.getSnippet() != null) marker.setSnippet(item.getSnippet());
    }

    /**
     * Cluster hooks are empty here, so cluster markers keep the default pin, while the library
     * gives them a coloured icon showing the cluster's size.
     */
    protected void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOptions) { }

    protected void onClusterRendered(Cluster<T> cluster, Marker marker) { }

    protected void onClusterUpdated(Cluster<T> cluster, Marker marker) { }

    public Marker getMarker(T clusterItem) { return itemMarkers.get(clusterItem); }

    public T getClusterItem(Marker marker) { return markerItems.get(marker); }

    public Marker getMarker(Cluster<T> cluster) { return clusterMarkers.get(cluster); }

    public Cluster<T> getCluster(Marker marker) { return markerClusters.get(marker); }
}

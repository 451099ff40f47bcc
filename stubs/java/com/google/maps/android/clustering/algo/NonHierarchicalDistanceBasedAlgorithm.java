// Stand-in for android-maps-utils' com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm: each item
// not yet taken starts a cluster at its own position and takes every free item within maxDistance dp at the zoom.
package com.google.maps.android.clustering.algo;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NonHierarchicalDistanceBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {
    private static final int DEFAULT_MAX_DISTANCE_AT_ZOOM = 100;
    protected final Collection<T> items = new LinkedHashSet<>();
    private int maxDistance = DEFAULT_MAX_DISTANCE_AT_ZOOM;

    @Override public synchronized boolean addItem(T item) { return items.add(item); }
    @Override public synchronized boolean addItems(Collection<T> items) { return this.items.addAll(items); }
    @Override public synchronized void clearItems() { items.clear(); }
    @Override public synchronized boolean removeItem(T item) { return items.remove(item); }
    @Override public synchronized Collection<T> getItems() { return new ArrayList<>(items); }

    public void setMaxDistanceBetweenClusteredItems(int maxDistance) { this.maxDistance = maxDistance; }

    public int getMaxDistanceBetweenClusteredItems() { return maxDistance; }

    protected Collection<T> getClusteringItems(float zoom) { return getItems(); }

    static double x(LatLng p) { return (p.longitude + 180) / 360; }

    static double y(LatLng p) {
        double s = Math.sin(Math.toRadians(p.latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    @Override
    public synchronized Set<? extends Cluster<T>> getClusters(float zoom) {
        double span = maxDistance / Math.pow(2, (int) zoom) / 256 / 2;
        List<T> candidates = new ArrayList<>(getClusteringItems(zoom));
        Set<T> taken = new HashSet<>();
        Set<Cluster<T>> clusters = new LinkedHashSet<>();
        for (T item : candidates) {
            if (taken.contains(item)) continue;
            StaticCluster<T> cluster = new StaticCluster<>(item.getPosition());
            for (T other : candidates) {
                // An item already taken stays in its first cluster here, while the library moves
                // it into a later cluster whose centre lies nearer to it.
                if (!taken.contains(other) && Math.abs(x(other.getPosition()) - x(item.getPosition())) <= span
                        && Math.abs(y(other.getPosition()) - y(item.getPosition())) <= span) {
                    cluster.add(other);
                    taken.add(other);
                }
            }
            clusters.add(cluster);
        }
        return clusters;
    }
}

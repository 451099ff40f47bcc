// Stand-in for android-maps-utils' com.google.maps.android.clustering.view.ClusterRenderer.
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

import java.util.Set;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Set<? extends Cluster<T>> clusters);
    void setOnClusterClickListener(ClusterManager.OnClusterClickListener<T> listener);
    void setOnClusterItemClickListener(ClusterManager.OnClusterItemClickListener<T> listener);
    void onAdd();
    void onRemove();
}

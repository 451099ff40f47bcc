/*
 * Renders clustered stop-group items on a Google map. Single StopGroupsClusterItem markers get a
 * red stop icon, which is built once in the constructor. Each rendered marker is recorded with its
 * item in markerInfoViewData, so the item can be looked up from the marker. Groups of three or
 * more items are drawn as a cluster, and the camera listener callbacks do nothing.
 */
package no.brirotra.planner.stopgroups.map;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.HashMap;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.ExtensionsKt;

public class StopGroupsClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener {
    /**
     * Filled in onClusterItemRendered; nothing in this class removes entries.
     */
    HashMap<Marker, StopGroupsClusterItem> markerInfoViewData = new HashMap<>();

    private BitmapDescriptor bitmapDescriptorDefaultMarker;

    public StopGroupsClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager) {
        super(context, map, clusterManager);

        bitmapDescriptorDefaultMarker = ExtensionsKt.bitmapDescriptorFromVector(R.drawable.ic_stop_red, context);
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onCameraMove() {
    }

    @Override
    protected void onBeforeClusterItemRendered(T item, MarkerOptions markerOptions) {
        // Only stop-group items get the custom icon; other item types keep the default marker
        // options.
        if (item instanceof StopGroupsClusterItem) {
            markerOptions.icon(bitmapDescriptorDefaultMarker);
        }
    }

    @Override
    // Mapping info to marker
    protected void onClusterItemRendered(T item, Marker marker) {
        super.onClusterItemRendered(item, marker);
        // The cast requires each rendered item to be a StopGroupsClusterItem.
        markerInfoViewData.put(marker, (StopGroupsClusterItem) item);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<T> cluster) {
        // Example: two items stay as separate markers, while three become one cluster.
        return cluster.getSize() > 2;
    }
}

/*
 * Picks the marker icon for each cluster point drawn on the map. A point that holds more than one
 * input gets the shared cluster icon; a single point gets the pin resource of the MapObject stored
 * as its tag. The Context is held weakly, and if it has been collected the options are left
 * untouched.
 */
package no.brirotra.planner.stopgroups.map;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.twotoasters.clusterkraf.ClusterPoint;
import com.twotoasters.clusterkraf.InputPoint;
import com.twotoasters.clusterkraf.MarkerOptionsChooser;

import java.lang.ref.WeakReference;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.MapObject;

public class MapObjectMarkerOptionsChooser extends MarkerOptionsChooser {
    private final WeakReference<Context> contextRef;

    public MapObjectMarkerOptionsChooser(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    @Override
    public void choose(MarkerOptions markerOptions, ClusterPoint clusterPoint) {
        final Context context = contextRef.get();
        // A null context means the activity is gone, so no icon is set.
        if (context != null) {
            BitmapDescriptor icon;

            // Size 1 means a single input point; any larger size is drawn as a cluster.
            boolean isCluster = clusterPoint.size() > 1;
            if (isCluster) {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cluster);
            } else {
                InputPoint inputPoint = clusterPoint.getPointAtOffset(0);
                // The cast requires every single input point's tag to be a MapObject.
                MapObject mapObject = (MapObject) inputPoint.getTag();
                icon = BitmapDescriptorFactory.fromResource(mapObject.getMapPinResource());
            }


            markerOptions.icon(icon);
        }
    }
}

// Stand-in for the Clusterkraf map-clustering library (not served by a registry): joins the points that lie closer
// on screen than the set pixel distance into one marker, again each time the camera stops, draws each marker as the
// app's chooser says, and hands the map's info windows and their clicks on with the marker's cluster (null for a
// marker that the app added itself). A tap on a cluster zooms to its points (the library's default, 75 px
// padding); a tap on a single point opens its info window.
package com.twotoasters.clusterkraf;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Clusterkraf {
    private final GoogleMap map;
    private final Options options;
    private final Map<Marker, ClusterPoint> clusters = new HashMap<>();

    public Clusterkraf(GoogleMap map, Options options, ArrayList<InputPoint> points) {
        this.map = map;
        this.options = options;
        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return options.infoWindowDownstreamAdapter == null
                        ? null : options.infoWindowDownstreamAdapter.getInfoWindow(marker, clusters.get(marker));
            }

            @Override
            public View getInfoContents(Marker marker) {
                return options.infoWindowDownstreamAdapter == null
                        ? null : options.infoWindowDownstreamAdapter.getInfoContents(marker, clusters.get(marker));
            }
        });
        map.setOnInfoWindowClickListener(marker -> {
            if (options.onInfoWindowClickDownstreamListener != null) {
                options.onInfoWindowClickDownstreamListener.onInfoWindowClick(marker, clusters.get(marker));
            }
        });
        map.setOnMarkerClickListener(marker -> {
            ClusterPoint cluster = clusters.get(marker);
            if (cluster == null) return false;
            if (cluster.size() > 1) {
                LatLngBounds.Builder bounds = LatLngBounds.builder();
                for (int i = 0; i < cluster.size(); i++) bounds.include(cluster.getPointAtOffset(i).getMapPosition());
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 75));
            } else {
                marker.showInfoWindow();
            }
            return true;
        });
        map.setOnCameraIdleListener(() -> draw(points));
        draw(points);
    }

    private void draw(List<InputPoint> points) {
        for (Marker marker : clusters.keySet()) marker.remove();
        clusters.clear();
        Projection projection = map.getProjection();
        List<ClusterPoint> joined = new ArrayList<>();
        List<Point> centres = new ArrayList<>();
        for (InputPoint point : points) {
            Point screen = projection.toScreenLocation(point.getMapPosition());
            int near = -1;
            for (int i = 0; i < centres.size() && near < 0; i++) {
                if (Math.hypot(centres.get(i).x - screen.x, centres.get(i).y - screen.y) < options.pixelDistanceToJoinCluster) {
                    near = i;
                }
            }
            if (near >= 0) {
                joined.get(near).add(point);
            } else {
                joined.add(new ClusterPoint(point));
                centres.add(screen);
            }
        }
        for (ClusterPoint cluster : joined) {
            MarkerOptions markerOptions = new MarkerOptions().position(cluster.getMapPosition());
            if (options.markerOptionsChooser != null) {
                options.markerOptionsChooser.choose(markerOptions, cluster);
            }
            clusters.put(map.addMarker(markerOptions), cluster);
        }
    }
}

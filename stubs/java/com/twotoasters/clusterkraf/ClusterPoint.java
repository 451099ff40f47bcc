// Stand-in for the Clusterkraf map-clustering library (not served by a registry): the points drawn as one marker,
// placed at the first point's position.
package com.twotoasters.clusterkraf;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class ClusterPoint {
    private final List<InputPoint> points = new ArrayList<>();

    ClusterPoint(InputPoint first) {
        points.add(first);
    }

    void add(InputPoint point) {
        points.add(point);
    }

    public int size() {
        return points.size();
    }

    public InputPoint getPointAtOffset(int index) {
        return points.get(index);
    }

    public LatLng getMapPosition() {
        return points.get(0).getMapPosition();
    }
}

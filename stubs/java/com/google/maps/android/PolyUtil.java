// Stand-in for android-maps-utils' com.google.maps.android.PolyUtil: decodes the encoded polyline format.
package com.google.maps.android;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolyUtil {
    private PolyUtil() { }

    public static List<LatLng> decode(final String encodedPath) {
        List<LatLng> path = new ArrayList<>();
        int index = 0, lat = 0, lng = 0;
        while (index < encodedPath.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int result = 1, shift = 0, b;
                do {
                    b = encodedPath.charAt(index++) - 63 - 1;
                    result += b << shift;
                    shift += 5;
                } while (b >= 0x1f);
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            path.add(new LatLng(lat * 1e-5, lng * 1e-5));
        }
        return path;
    }
}

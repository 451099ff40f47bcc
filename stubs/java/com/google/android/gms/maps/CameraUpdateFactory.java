// Stand-in for the Google Maps SDK's com.google.android.gms.maps.CameraUpdateFactory (Web Mercator, 256 dp tiles).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() { }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, w, h, d) -> position);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(target, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(target, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, zoom, c.tilt, c.bearing));
    }

    /**
     * No clamping here, so zoomIn at 21 gives 22; the real map keeps zoom within its minimum and
     * maximum levels.
     */
    public static CameraUpdate zoomBy(float amount) {
        return new CameraUpdate((c, w, h, d) -> new CameraPosition(c.target, c.zoom + amount, c.tilt, c.bearing));
    }

    public static CameraUpdate zoomIn() { return zoomBy(1f); }

    public static CameraUpdate zoomOut() { return zoomBy(-1f); }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h, d) -> fit(bounds, w, h, padding, d));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((c, w, h, d) -> fit(bounds, width, height, padding, d));
    }

    private static CameraPosition fit(LatLngBounds bounds, int widthPx, int heightPx, int paddingPx, float density) {
        double dx = Projection.worldX(bounds.northeast.longitude) - Projection.worldX(bounds.southwest.longitude);
        if (dx < 0) dx += 1;
        double dy = Projection.worldY(bounds.southwest.latitude) - Projection.worldY(bounds.northeast.latitude);
        double w = Math.max(1, widthPx - 2 * paddingPx) / density / 256.0;
        double h = Math.max(1, heightPx - 2 * paddingPx) / density / 256.0;
        double zoom = Math.min(dx == 0 ? 21 : log2(w / dx), dy == 0 ? 21 : log2(h / dy));
        return new CameraPosition(bounds.getCenter(), (float) Math.max(2, Math.min(21, zoom)), 0f, 0f);
    }

    private static double log2(double x) { return Math.log(x) / Math.log(2); }
}

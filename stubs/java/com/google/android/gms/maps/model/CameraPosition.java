// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.CameraPosition (a plain value class).
package com.google.android.gms.maps.model;

import java.io.Serializable;

public final class CameraPosition implements Serializable {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        // Tilt is stored here as given, while the real CameraPosition throws
        // IllegalArgumentException for a tilt outside 0 to 90 degrees.
        this.tilt = tilt;
        this.bearing = ((bearing % 360f) + 360f) % 360f;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) { return new CameraPosition(target, zoom, 0f, 0f); }

    public static Builder builder() { return new Builder(); }

    public static Builder builder(CameraPosition camera) { return new Builder(camera); }

    @Override public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition c = (CameraPosition) o;
        return target.equals(c.target) && zoom == c.zoom && tilt == c.tilt && bearing == c.bearing;
    }

    @Override public int hashCode() { return target.hashCode() * 31 + Float.hashCode(zoom); }

    @Override public String toString() { return "CameraPosition{target=" + target + ", zoom=" + zoom + ", tilt=" + tilt + ", bearing=" + bearing + "}"; }

    public static final class Builder {
        private LatLng target;
        private float zoom, tilt, bearing;

        public Builder() { }

        public Builder(CameraPosition p) { target = p.target; zoom = p.zoom; tilt = p.tilt; bearing = p.bearing; }

        public Builder target(LatLng target) { this.target = target; return this; }
        public Builder zoom(float zoom) { this.zoom = zoom; return this; }
        public Builder tilt(float tilt) { this.tilt = tilt; return this; }
        public Builder bearing(float bearing) { this.bearing = bearing; return this; }
        public CameraPosition build() { return new CameraPosition(target, zoom, tilt, bearing); }
    }
}

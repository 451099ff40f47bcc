// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.Polyline: keeps what the code sets on it.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final Runnable onRemove;
    private List<LatLng> points;
    private List<PatternItem> pattern;
    private int color;
    private float width, zIndex;
    private boolean visible;
    private Object tag;

    /** Made by the stand-in GoogleMap; onRemove takes the line off that map. */
    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        points = new ArrayList<>(options.getPoints());
        pattern = options.getPattern();
        color = options.getColor();
        width = options.getWidth();
        zIndex = options.getZIndex();
        // Geodesic and clickable set on the options are not kept here, while the real Polyline
        // reports them through isGeodesic and isClickable.
        visible = options.isVisible();
    }

    public void remove() { onRemove.run(); }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }
    public List<PatternItem> getPattern() { return pattern; }
    public void setPattern(List<PatternItem> pattern) { this.pattern = pattern; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}

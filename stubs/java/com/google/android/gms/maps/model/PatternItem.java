// Stand-in for the Google Maps SDK's com.google.android.gms.maps.model.PatternItem (a stroke pattern part).
package com.google.android.gms.maps.model;

public class PatternItem {
    public final float length;

    PatternItem(float length) { this.length = length; }
}

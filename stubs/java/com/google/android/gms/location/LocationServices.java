// Stand-in for Google Play services' com.google.android.gms.location.LocationServices
// (play-services-location), which can't run here.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

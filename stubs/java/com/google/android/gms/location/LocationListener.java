// Stand-in for Google Play services' location listener interface (Play services can't run here):
// the one callback that the older location screens implement.
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

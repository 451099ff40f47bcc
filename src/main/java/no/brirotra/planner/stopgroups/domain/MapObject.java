package no.brirotra.planner.stopgroups.domain;

import androidx.annotation.DrawableRes;

import com.google.android.gms.maps.model.LatLng;
import com.twotoasters.clusterkraf.InputPoint;

/**
 * Something that can be shown as a map pin; latitude and longitude are boxed and may be null.
 */
public interface MapObject {

    String getTitle();

    @DrawableRes
    int getMapPinResource();

    Double getLatitude();

    Double getLongitude();

    ServiceMode[] getServiceModes();

    /**
     * The point at which the older maps' clustering places this object; null when it has no
     * position.
     */
    default InputPoint getInputPoint() {
        if (getLatitude() == null || getLongitude() == null) {
            return null;
        }
        return new InputPoint(new LatLng(getLatitude(), getLongitude()), this);
    }
}

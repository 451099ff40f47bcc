package no.brirotra.planner.stopgroups.domain;

import androidx.annotation.DrawableRes;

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
}

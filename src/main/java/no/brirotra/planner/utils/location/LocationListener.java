/*
 * Extends the Play services location callback and the internal listener with three failure
 * callbacks.
 */
package no.brirotra.planner.utils.location;

public interface LocationListener extends com.google.android.gms.location.LocationListener, InternalLocationListener {
    void onLocationFailed();

    void onLocationServicesDisabled();

    void onLocationServicesUnavailable();
}

// Stand-in for Google Play services' com.google.android.gms.location.FusedLocationProviderClient,
// whose fused provider can't run here. The device position is fed from outside: the start
// launcher and tests call pushLocation, which every registered callback receives on its looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final Map<LocationCallback, Looper> callbacks =
            Collections.synchronizedMap(new LinkedHashMap<>());
    private static volatile Location lastLocation;

    FusedLocationProviderClient(Context context) {
    }

    /** Sets the device position and hands it to every registered callback. */
    public static void pushLocation(Location location) {
        lastLocation = location;
        Map<LocationCallback, Looper> copy;
        synchronized (callbacks) {
            copy = new LinkedHashMap<>(callbacks);
        }
        for (Map.Entry<LocationCallback, Looper> entry : copy.entrySet()) {
            LocationResult result = LocationResult.create(Collections.singletonList(location));
            new Handler(entry.getValue()).post(() -> entry.getKey().onLocationResult(result));
        }
    }

    /** Forgets the position and the callbacks (between tests). */
    public static void reset() {
        lastLocation = null;
        callbacks.clear();
    }

    public static int callbackCount() {
        return callbacks.size();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Looper target = looper != null ? looper : Looper.getMainLooper();
        callbacks.put(callback, target);
        Location known = lastLocation;
        if (known != null) {
            // As the fused provider does, a known position is delivered first.
            LocationResult result = LocationResult.create(Collections.singletonList(known));
            new Handler(target).post(() -> callback.onLocationResult(result));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        callbacks.remove(callback);
        return Tasks.forResult(null);
    }

    /** In mock mode the given position becomes the device's. */
    public Task<Void> setMockLocation(Location location) {
        pushLocation(location);
        return Tasks.forResult(null);
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(lastLocation);
    }
}

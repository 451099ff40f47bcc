// Stand-in for the Google Maps SDK's com.google.android.gms.maps.GoogleMap. No tiles are drawn: the map keeps the markers,
// lines, camera and settings the code sets, hands them back, and calls the listeners the code registers. Camera changes
// apply at once; the move-started / move / idle listeners run afterwards on the main looper, as the real map calls them
// later. The perform* methods let a test or the start act as the user (tap a marker, tap or long-press the map, drag).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.IntDef;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    @IntDef({MAP_TYPE_NONE, MAP_TYPE_NORMAL, MAP_TYPE_SATELLITE, MAP_TYPE_TERRAIN, MAP_TYPE_HYBRID})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MapType { }

    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnMapLongClickListener { void onMapLongClick(LatLng latLng); }
    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnMapLoadedCallback { void onMapLoaded(); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private final int[] padding = new int[4];
    private InfoWindowAdapter infoWindowAdapter;

    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;
    private OnMapLongClickListener onMapLongClickListener;
    private OnCameraMoveStartedListener onCameraMoveStartedListener;
    private OnCameraMoveListener onCameraMoveListener;
    private OnCameraIdleListener onCameraIdleListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;

    GoogleMap(View view) { this.view = view; }

    private DisplayMetrics metrics() { return view.getResources().getDisplayMetrics(); }

    private int width() { return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels; }

    private int height() { return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels; }

    public Marker addMarker(MarkerOptions options) {
        Marker[] made = new Marker[1];
        made[0] = new Marker(options, () -> markers.remove(made[0]));
        markers.add(made[0]);
        return made[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] made = new Polyline[1];
        made[0] = new Polyline(options, () -> polylines.remove(made[0]));
        polylines.add(made[0]);
        return made[0];
    }

    public void clear() {
        for (Marker m : new ArrayList<>(markers)) m.remove();
        polylines.clear();
    }

    /** The markers now on the map (stand-in only). */
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }

    /** The lines now on the map (stand-in only). */
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public CameraPosition getCameraPosition() { return camera; }

    public Projection getProjection() { return new Projection(camera, width(), height(), metrics().density); }

    public void moveCamera(CameraUpdate update) { changeCamera(update, OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION); }

    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) { animateCamera(update, 0, callback); }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) handler.post(callback::onFinish);
    }

    public void stopAnimation() { }

    private void changeCamera(CameraUpdate update, int reason) {
        camera = update.change.apply(camera, width(), height(), metrics().density);
        handler.post(() -> {
            if (onCameraMoveStartedListener != null) onCameraMoveStartedListener.onCameraMoveStarted(reason);
            if (onCameraMoveListener != null) onCameraMoveListener.onCameraMove();
            if (onCameraIdleListener != null) onCameraIdleListener.onCameraIdle();
        });
    }

    /** Acts as a user dragging or pinching the map to the given camera (stand-in only). */
    public void performGesture(CameraUpdate update) { changeCamera(update, OnCameraMoveStartedListener.REASON_GESTURE); }

    /** Acts as a user tapping the marker (stand-in only); like the real map it centres on the marker unless the listener consumes the tap. */
    public void performMarkerClick(Marker marker) {
        if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
            marker.showInfoWindow();
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
    }

    /** Acts as a user tapping the map at a point (stand-in only). */
    public void performMapClick(LatLng point) { if (onMapClickListener != null) onMapClickListener.onMapClick(point); }

    /** Acts as a user long-pressing the map at a point (stand-in only). */
    public void performMapLongClick(LatLng point) { if (onMapLongClickListener != null) onMapLongClickListener.onMapLongClick(point); }

    /** Acts as a user tapping a marker's info window (stand-in only). */
    public void performInfoWindowClick(Marker marker) { if (onInfoWindowClickListener != null) onInfoWindowClickListener.onInfoWindowClick(marker); }

    public int getMapType() { return mapType; }

    public void setMapType(@MapType int type) { mapType = type; }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    /** Left, top, right and bottom padding last set (stand-in only). */
    public int[] getPadding() { return padding.clone(); }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }

    public InfoWindowAdapter getInfoWindowAdapter() { return infoWindowAdapter; }

    public void setOnMarkerClickListener(OnMarkerClickListener l) { onMarkerClickListener = l; }
    public void setOnMapClickListener(OnMapClickListener l) { onMapClickListener = l; }
    public void setOnMapLongClickListener(OnMapLongClickListener l) { onMapLongClickListener = l; }
    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener l) { onCameraMoveStartedListener = l; }
    public void setOnCameraMoveListener(OnCameraMoveListener l) { onCameraMoveListener = l; }
    public void setOnCameraIdleListener(OnCameraIdleListener l) { onCameraIdleListener = l; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) { onInfoWindowClickListener = l; }

    /** Tiles are never loaded here, so the map counts as loaded straight away. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) handler.post(callback::onMapLoaded);
    }
}

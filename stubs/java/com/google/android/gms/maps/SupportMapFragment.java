// Stand-in for the Google Maps SDK's com.google.android.gms.maps.SupportMapFragment. Its view is an empty frame holding
// the two views the SDK lays over a map and tags ("GoogleWatermark", "GoogleMapCompass"); each new view has a new
// GoogleMap, handed to getMapAsync callbacks on the main looper once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GoogleMap map;

    public static SupportMapFragment newInstance() { return new SupportMapFragment(); }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        RelativeLayout overlay = new RelativeLayout(inflater.getContext());
        ImageView watermark = new ImageView(inflater.getContext());
        watermark.setTag("GoogleWatermark");
        overlay.addView(watermark);
        View compass = new View(inflater.getContext());
        compass.setTag("GoogleMapCompass");
        overlay.addView(compass);
        root.addView(overlay);
        map = new GoogleMap(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (OnMapReadyCallback callback : pending) deliver(callback);
        pending.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    /** The SDK's older synchronous form: the map once the view exists, else null. */
    public GoogleMap getMap() {
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null && getView() != null) deliver(callback);
        else pending.add(callback);
    }

    private void deliver(OnMapReadyCallback callback) {
        GoogleMap ready = map;
        handler.post(() -> { if (ready == map && ready != null) callback.onMapReady(ready); });
    }
}

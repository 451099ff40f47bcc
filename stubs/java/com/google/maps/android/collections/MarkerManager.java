// Stand-in for android-maps-utils' com.google.maps.android.collections.MarkerManager: groups a map's markers into named
// collections and sends each marker tap to the listener of the collection that holds the marker.
package com.google.maps.android.collections;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MarkerManager implements GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter {
    private final GoogleMap map;
    private final Map<String, Collection> namedCollections = new HashMap<>();
    private final Map<Marker, Collection> allObjects = new HashMap<>();

    public MarkerManager(GoogleMap map) {
        this.map = map;
        // Listeners are set at once here, while the library posts this step to the main thread.
        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);
    }

    public Collection newCollection() { return new Collection(); }

    public Collection newCollection(String id) {
        if (namedCollections.get(id) != null) throw new IllegalArgumentException("collection id is not unique: " + id);
        Collection collection = new Collection();
        namedCollections.put(id, collection);
        return collection;
    }

    public Collection getCollection(String id) { return namedCollections.get(id); }

    public boolean remove(Marker marker) {
        Collection collection = allObjects.get(marker);
        return collection != null && collection.remove(marker);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Collection collection = allObjects.get(marker);
        return collection != null && collection.markerClickListener != null && collection.markerClickListener.onMarkerClick(marker);
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Collection collection = allObjects.get(marker);
        if (collection != null && collection.infoWindowClickListener != null) collection.infoWindowClickListener.onInfoWindowClick(marker);
    }

    @Override
    public android.view.View getInfoWindow(Marker marker) {
        Collection collection = allObjects.get(marker);
        return collection != null && collection.infoWindowAdapter != null ? collection.infoWindowAdapter.getInfoWindow(marker) : null;
    }

    @Override
    public android.view.View getInfoContents(Marker marker) {
        Collection collection = allObjects.get(marker);
        return collection != null && collection.infoWindowAdapter != null ? collection.infoWindowAdapter.getInfoContents(marker) : null;
    }

    public class Collection {
        private final Set<Marker> markers = new LinkedHashSet<>();
        private GoogleMap.OnMarkerClickListener markerClickListener;
        private GoogleMap.OnInfoWindowClickListener infoWindowClickListener;
        private GoogleMap.InfoWindowAdapter infoWindowAdapter;

        public Marker addMarker(MarkerOptions opts) {
            Marker marker = map.addMarker(opts);
            markers.add(marker);
            allObjects.put(marker, this);
            return marker;
        }

        public boolean remove(Marker marker) {
            if (!markers.remove(marker)) return false;
            allObjects.remove(marker);
            marker.remove();
            return true;
        }

        public void clear() {
            for (Marker marker : markers) {
                allObjects.remove(marker);
                marker.remove();
            }
            markers.clear();
        }

        public java.util.Collection<Marker> getMarkers() { return Collections.unmodifiableCollection(markers); }

        public void showAll() { for (Marker marker : markers) marker.setVisible(true); }

        public void hideAll() { for (Marker marker : markers) marker.setVisible(false); }

        public void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) { markerClickListener = listener; }

        public void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }

        /** The map asks this manager for info windows from then on; it hands a marker of this collection to the adapter. */
        public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
            infoWindowAdapter = adapter;
            map.setInfoWindowAdapter(MarkerManager.this);
        }
    }
}

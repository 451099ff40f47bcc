/*
 * Draws a path on a Google map: a marker for each stop that has a location, with the chosen stop
 * given its own pin and an open info window. The camera is fitted to all those stops, and a blue
 * line runs through the path's coordinates. The map lives in a child SupportMapFragment added in
 * onCreateView and is fetched in onResume. setPath stores the path and draws at once if the map is
 * already there; otherwise onResume draws it. setStop must come before setPath, because the chosen
 * stop is only read while drawing.
 */
package no.brirotra.planner.pathway.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortevio.aquarius.utils.DisplayUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import no.brirotra.planner.R;
import no.brirotra.planner.pathway.domain.Path;
import no.brirotra.planner.pathway.domain.StopPassingTime;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.stopgroups.facade.LatLngParser;
import no.brirotra.planner.stopgroups.map.MarkerInfoViewAdapter;
import no.brirotra.planner.stopgroups.map.MarkerInfoViewDataSource;

public class PathMapFragment extends Fragment
{
    private View inflatedView;
    private GoogleMap map;
    private SupportMapFragment mapFragment;

    private Path path;
    private Stop stop;
    private Marker currentStopMarker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Returns the kept view so the child map fragment is not added a second time.
        if (inflatedView != null)
        {
            return inflatedView;
        }

        inflatedView = inflater.inflate(R.layout.map_fragment, null);
        setGoogleMap();

        return inflatedView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (map == null)
        {
            // The map comes from the child fragment only once it is ready. Until then initMap does
            // nothing, so a path set before this point is drawn here.
            map = mapFragment.getMap();
            if (path != null)
            {
                initMap();
            }
        }
    }

    private void setGoogleMap()
    {
        // Adds the child map fragment once per instance of this fragment.
        if (mapFragment == null)
        {
            mapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.map_fragment_placeholder, mapFragment).commit();
        }
    }

    public void setStop(Stop stop)
    {
        this.stop = stop;
    }

    public void setPath(Path path)
    {
        this.path = path;
        initMap();
    }

    /**
     * Does nothing until the map is known. Nothing here clears the map, so each call adds another
     * set of markers and another line. addMarkers must run before showCurrentStop because it sets
     * currentStopMarker.
     */
    private void initMap()
    {
        if (map != null)
        {
            map.getUiSettings().setZoomControlsEnabled(false);
            map.setMyLocationEnabled(true);
            addMarkers();
            centerOnStops();
            showCurrentStop();
            drawPath();
        }
    }

    private void addMarkers()
    {
        // The adapter maps each marker to its stop description, which the info window shows.
        MarkerInfoViewAdapter adapter = new MarkerInfoViewAdapter(getActivity());
        map.setInfoWindowAdapter(adapter);

        for (int i = 0; i < path.stopPassingTimes.size(); i++)
        {
            StopPassingTime stopPassingTime = path.stopPassingTimes.get(i);

            if (stopPassingTime.stopLocation != null)
            {
                LatLng latLng = parseStopLocation(stopPassingTime.stopLocation);

                int markerResource = getResourceForTime(stopPassingTime, i);

                Marker marker = map.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(markerResource)));

                setAnchorForTime(marker, stopPassingTime);

                setCurrentStopMarker(stopPassingTime, marker);

                MarkerInfoViewDataSource markerData = new MarkerInfoViewDataSource(stopPassingTime.stopDescription);
                adapter.addMarkerData(marker, markerData);
            }
        }
    }

    private void setAnchorForTime(Marker marker, StopPassingTime stopPassingTime)
    {
        // Markers for other stops are anchored at their centre. The chosen stop keeps the default
        // anchor, so the tip of its pin sits on the location.
        if (haveStop(stopPassingTime))
        {
            if (!stopPassingTime.stopIdentifier.equalsIgnoreCase(stop.identifier))
            {
                marker.setAnchor(0.5f, 0.5f);
            }
        }
    }

    private int getResourceForTime(StopPassingTime stopPassingTime, int i)
    {
        // The chosen stop gets the detail pin and every other stop gets the plain stop icon; with
        // no stop set, all stops get the plain icon. Identifiers are compared ignoring case.
        return haveStop(stopPassingTime) && stopPassingTime.stopIdentifier.equalsIgnoreCase(
                stop.identifier) ? R.drawable.ic_map_stopgroup_detailpin : R.drawable.ic_stops;
    }

    private boolean haveStop(StopPassingTime stopPassingTime)
    {
        // False when no stop is chosen or the entry has no identifier, which keeps the
        // equalsIgnoreCase calls from running on null.
        return stop != null && stopPassingTime.stopIdentifier != null;
    }

    private void setCurrentStopMarker(StopPassingTime stopPassingTime, Marker marker)
    {
        if (haveStop(stopPassingTime))
        {
            if (stopPassingTime.stopIdentifier.equalsIgnoreCase(stop.identifier))
            {
                // If several entries match the chosen stop, the last one's marker wins.
                currentStopMarker = marker;
            }
        }
    }

    private LatLng parseStopLocation(String stopLocation)
    {
        // Latitude and longitude are parsed separately from the same location string.
        Double lat = LatLngParser.parseLat(stopLocation);
        Double lng = LatLngParser.parseLong(stopLocation);
        return new LatLng(lat, lng);
    }

    private void centerOnStops()
    {
        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();
        // LatLngBounds.Builder.build throws when no point was included, so the camera only moves
        // if at least one stop has a location.
        boolean builderNotEmpty = fillLatLngBuilder(latLngBuilder);

        if (builderNotEmpty)
        {
            LatLngBounds latLngBounds = latLngBuilder.build();

            DisplayMetrics metrics = getResources().getDisplayMetrics();

            // Passing the screen size lets the bounds be fitted before the map has its own
            // measured size. 75 dp is kept as padding around the stops.
            CameraUpdate cameraPosition = CameraUpdateFactory.newLatLngBounds(latLngBounds,
                                                                              metrics.widthPixels,
                                                                              metrics.heightPixels,
                                                                              DisplayUtils.dpToPixels(
                                                                                      getResources(),
                                                                                      75));

            map.animateCamera(cameraPosition);
        }
    }

    private boolean fillLatLngBuilder(LatLngBounds.Builder latLngBuilder)
    {
        boolean builderNotEmpty = false;
        for (StopPassingTime stopPassingTime : path.stopPassingTimes)
        {
            if (stopPassingTime.stopLocation != null)
            {
                Double lat = LatLngParser.parseLat(stopPassingTime.stopLocation);
                Double lng = LatLngParser.parseLong(stopPassingTime.stopLocation);
                latLngBuilder.include(new LatLng(lat, lng));
                builderNotEmpty = true;
            }
        }

        return builderNotEmpty;
    }

    private void showCurrentStop()
    {
        if (currentStopMarker != null)
        {
            // Opens the info window of the chosen stop so its description shows without a tap.
            currentStopMarker.showInfoWindow();
        }
    }

    private void drawPath()
    {
        PolylineOptions line = new PolylineOptions();
        // The line is 2 dp wide, converted to pixels for the current screen density.
        line.width(DisplayUtils.dpToPixels(getResources(), 2));
        line.color(Color.BLUE);

        // Points are joined in list order, so the line follows the path's coordinate sequence.
        for (LatLng point : path.coordinates)
        {
            line.add(point);
        }

        map.addPolyline(line);
    }
}

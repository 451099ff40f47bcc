/*
 * Places bike rental station markers in one named MarkerManager collection and switches their
 * icons between a detailed and a small form as the map zoom changes. addBikeRentalStationMarkers
 * clears and refills the collection, tags each marker with its station, and stores every station's
 * detailed icon by id in a HashMap the caller owns. The show functions later swap icons on markers
 * that already exist, reusing that cache, and showFullBikeRentalStationIcons relies on the station
 * tags set when the markers were added.
 */
package no.brirotra.planner.bike

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.TextView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.ui.IconGenerator
import io.reactivex.Observable
import no.brirotra.planner.R
import no.brirotra.planner.bike.domain.BikeRentalStation

const val BIKE_RENTAL_STATIONS_COLLECTION_ID = "BIKE_RENTAL_STATIONS_COLLECTION_ID"

/**
 * The comparison is strict, so a zoom of exactly 14.5 still gives small icons and 15.0 gives
 * detailed ones.
 */
private const val BIKE_RENTAL_STATIONS_ZOOM_LEVEL_THRESHOLD = 14.5

/**
 * The body runs inside defer, so markers are built only when the result is subscribed to, and the
 * same station list is then emitted unchanged.
 */
fun MarkerManager.addBikeRentalStationMarkers(
    bikeRentalStations: List<BikeRentalStation>,
    zoomLevel: Float,
    layoutInflater: LayoutInflater,
    iconGenerator: IconGenerator,
    onBikeRentalStationMarkerClicked: (Marker) -> Boolean,
    smallBikeRentalStationIcon: BitmapDescriptor?,
    mapOfFullBikeRentalStationIcons: HashMap<String, BitmapDescriptor>
): Observable<List<BikeRentalStation>> = Observable.defer<List<BikeRentalStation>> {

    // One options object is reused for every station; position, title and icon are all set again
    // on each pass, so no value carries over from the previous station.
    val markerOptions = MarkerOptions()
    // An existing collection is reused; one is created only on the first call.
    val markersCollection = getCollection(BIKE_RENTAL_STATIONS_COLLECTION_ID)
        ?: newCollection(BIKE_RENTAL_STATIONS_COLLECTION_ID)

    // Clearing first keeps repeated calls from stacking duplicate markers.
    markersCollection.clear()

    val shouldShowFullIcons = shouldShowFullBikeRentalStationIconsForZoom(zoomLevel)

    for (station in bikeRentalStations) {
        markerOptions.position(LatLng(station.latitude, station.longitude))
        markerOptions.title(station.name)

        // The detailed icon is rendered even when the small one is shown, so the cache always
        // holds the latest bike counts and overwrites older entries with the same id.
        val fullIcon = bitmapDescriptorBikeRentalStationMarker(station, layoutInflater, iconGenerator)
        mapOfFullBikeRentalStationIcons[station.id] = fullIcon

        val icon = if (shouldShowFullIcons)
            fullIcon
        else
            smallBikeRentalStationIcon

        markerOptions.icon(icon)

        markersCollection.addMarker(markerOptions).apply {
            // The station tag lets later icon swaps find the station id for each marker.
            tag = station
        }
    }

    // Setting the listener again on each call replaces the previous one for this collection.
    markersCollection
        .setOnMarkerClickListener { onBikeRentalStationMarkerClicked(it) }

    Observable.just(bikeRentalStations)
}

fun MarkerManager.isAlreadyShowingBikeRentalStations(): Boolean {
    val collection = getCollection(BIKE_RENTAL_STATIONS_COLLECTION_ID)
    val markers = collection?.markers

    // Only the first marker's visibility is checked and stands for the whole collection; a missing
    // or empty collection gives false.
    return if (markers != null && markers.isNotEmpty()) markers.first().isVisible else false
}

fun MarkerManager.showFullBikeRentalStationIcons(
    mapOfFullBikeRentalStationIcons: HashMap<String, BitmapDescriptor>,
    layoutInflater: LayoutInflater,
    iconGenerator: IconGenerator
) {
    val collection = getCollection(BIKE_RENTAL_STATIONS_COLLECTION_ID)
    collection?.markers?.forEach { marker ->
        val station = marker.tag as BikeRentalStation
        var icon = mapOfFullBikeRentalStationIcons[station.id]

        // A cached icon is used when present; otherwise one is rendered, stored under the station
        // id and applied.
        icon?.let { descriptor ->
            marker.setIcon(descriptor)
        } ?: run {
            icon = bitmapDescriptorBikeRentalStationMarker(station, layoutInflater, iconGenerator)
            mapOfFullBikeRentalStationIcons[station.id] = icon as BitmapDescriptor
            marker.setIcon(icon)
        }
    }
}

fun MarkerManager.showSmallBikeRentalStationIcons(
    smallBikeRentalStationIcon: BitmapDescriptor?
) {
    val collection = getCollection(BIKE_RENTAL_STATIONS_COLLECTION_ID)
    collection?.markers?.forEach { marker ->
        marker.setIcon(smallBikeRentalStationIcon)
    }
}

fun shouldShowFullBikeRentalStationIconsForZoom(zoomLevel: Float) = zoomLevel > BIKE_RENTAL_STATIONS_ZOOM_LEVEL_THRESHOLD

private fun bitmapDescriptorBikeRentalStationMarker(station: BikeRentalStation, inflater: LayoutInflater, iconGenerator: IconGenerator): BitmapDescriptor {
    val markerView = inflater.inflate(R.layout.bike_rental_station_map_marker, null)
    // The marker shows only the count of available bikes, so 3 bikes renders as "3".
    markerView.findViewById<TextView>(R.id.bikeRentalStationMarkerText).text = station.bikesAvailable.toString()
    iconGenerator.setContentView(markerView)
    // A transparent background keeps the generator from drawing its own background around the
    // inflated layout.
    iconGenerator.setBackground(ColorDrawable(Color.TRANSPARENT))
    return BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon())
}

/*
 * Keeps a map marker collection in step with a list of parkings and tracks which one is selected.
 * drawParkingMarkers replaces all markers and gives them default icons. A tap matches the marker
 * to a visible parking by equal position, stores it as selectedParking, redraws the icons and
 * passes the parking to the callback. Markers and parkings are linked only through position, and
 * find returns the first parking at a matching position.
 */
package no.brirotra.planner.map.domain.parking

import android.content.Context

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager

import no.brirotra.planner.parkings.domain.Parking

class ParkingMarkerManager(
    context: Context,
    markerManager: MarkerManager,
    private val onMarkerClick: (parking: Parking) -> Unit = {}
) {

    private val parkingMarkers: MutableList<Marker> = mutableListOf()
    private val visibleParkings: MutableList<Parking> = mutableListOf()
    private val parkingMarkerGenerator = ParkingMarkerGenerator(context)

    // Reuses a collection already registered under this name on the shared MarkerManager rather
    // than creating a duplicate.
    private val markersCollection =
        markerManager.getCollection(PARKING_MARKER_COLLECTION) ?: markerManager.newCollection(PARKING_MARKER_COLLECTION)

    var selectedParking: Parking? = null

    init {
        markersCollection.setOnMarkerClickListener {
            // Null when no visible parking shares the tapped position; selectMarker then resets
            // every marker to its default icon and the callback is skipped.
            selectedParking = visibleParkings.find { parking ->
                parking.position == it.position
            }
            selectMarker()
            selectedParking?.let { onMarkerClick(it) }
            // Returning true marks the click as handled, so the map's default marker behaviour
            // does not run.
            true
        }
    }

    private fun drawParkingMarker(latLng: LatLng, bitmapDescriptor: BitmapDescriptor): Marker {
        val options = MarkerOptions().position(latLng)
            .icon(bitmapDescriptor)
            .anchor(.5f, .5f)
            .zIndex(5f)

        val marker = markersCollection.addMarker(options)
        parkingMarkers.add(marker)

        return marker
    }

    private fun getDefaultParkingIcon(parking: Parking): BitmapDescriptor =
        parkingMarkerGenerator.makeParkingIcon(parking.defaultIconId)

    private fun getSelectedParkingIcon(parking: Parking): BitmapDescriptor =
        parkingMarkerGenerator.makeParkingIcon(parking.selectedIconId)

    // Every marker gets a newly generated bitmap on each selection, so the cost grows with the
    // number of markers.
    private fun selectMarker() {
        parkingMarkers.forEach { marker ->
            selectedParking.let {
                if (it != null && marker.position == it.position) {
                    marker.setIcon(getSelectedParkingIcon(it))
                }
                else {
                    // A marker whose position matches no visible parking keeps its current icon.
                    val parking = visibleParkings.find { parking -> parking.position == marker.position }
                    if (parking != null) {
                        marker.setIcon(getDefaultParkingIcon(parking))
                    }
                }
            }
        }
    }

    fun clearParkingMarkers() {
        parkingMarkers.forEach { marker -> marker.remove() }
        parkingMarkers.clear()
        // Markers are removed one by one and then the collection is cleared as well.
        markersCollection.clear()
    }

    fun deselectParkingMarker() {
        if (selectedParking == null) {
            return
        }

        parkingMarkers.forEach { marker ->
            if (marker.position == selectedParking?.position) {
                // Only the icon changes; the marker stays on the map.
                marker.setIcon(getDefaultParkingIcon(selectedParking!!))
            }
        }
        selectedParking = null
    }

    fun drawParkingMarkers(parkings: List<Parking>) {
        // selectedParking is not reset here, and every new marker starts with its default icon.
        clearParkingMarkers()
        visibleParkings.clear()
        visibleParkings.addAll(parkings)

        parkings.forEach { parking ->
            drawParkingMarker(
                parking.position,
                getDefaultParkingIcon(parking)
            )
        }
    }

    companion object {
        private const val PARKING_MARKER_COLLECTION = "parkingMarkerCollection"
    }
}

/*
 * Draws routes on a GoogleMap and fits the camera to them. It handles a single MapPathData (a line
 * with stop markers), a whole travel plan (walking steps dotted, other steps solid, with stop,
 * start and end markers), or a bare walking path. Every public drawing call starts by clearing
 * what was tracked before, so only one route is shown at a time. Polylines are tracked in
 * visiblePaths, stop and start/end markers in stopMarkers, and walk icons in walkMarkers. All
 * markers go through one shared MarkerManager collection. visiblePath lets drawPath skip an
 * identical redraw, and a camera-move listener fades the walk icons with zoom.
 */
package no.brirotra.planner.map.domain.path

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

import android.graphics.Color

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import androidx.core.content.ContextCompat



import com.google.maps.android.PolyUtil

import com.google.maps.android.collections.MarkerManager

import no.brirotra.planner.R
import no.brirotra.planner.map.MapFragment
import no.brirotra.planner.routeplanner.travelplans.details.list.TravelPlanDetailsListView
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType
import no.brirotra.planner.utils.bitmapDescriptorFromVector
import no.brirotra.planner.utils.dpToPx

internal class PathManager(private val mapFragment: MapFragment, private val googleMap: GoogleMap, markerManager: MarkerManager) {

    companion object {
        /**
         * Walk icons are fully transparent at or below this zoom and fully opaque one zoom level
         * above it.
         */
        private const val WALK_ICON_VISIBLE_ZOOM_LEVEL = 14.5
        private const val GAP_BETWEEN_WALKING_DOTS = 5f

        /**
         * These z-indices stack, from bottom to top: white outline, orange line, dotted walk line,
         * walk icon, stop arrows, start and end pins.
         */
        private const val PATH_BACKGROUND_Z_INDEX = 7
        private const val PATH_FOREGROUND_Z_INDEX = 8
        private const val WALK_PATH_Z_INDEX = 9
        private const val WALK_ICON_Z_INDEX = 10
        private const val STOP_ICON_Z_INDEX = 11
        private const val TO_FROM_ICON_Z_INDEX = 12


        private const val PATH_STOPS_MARKER_COLLECTION = "pathStopsMarkerCollection"
    }

    /**
     * This is the last MapPathData drawn by drawPath. clearPaths resets it, so drawTravelPlan and
     * drawWalkPath also make the next drawPath call redraw.
     */
    private var visiblePath: MapPathData? = null
    private var visiblePaths: MutableList<Polyline> = mutableListOf()
    private val stopMarkers: MutableList<Marker> = mutableListOf()
    private val toFromMarkerGenerator: ToFromMarkerGenerator = ToFromMarkerGenerator(mapFragment.requireContext())

    /**
     * The named collection is reused when the MarkerManager already has it, and is created only
     * when absent.
     */
    private val markersCollection: MarkerManager.Collection = markerManager.getCollection(PATH_STOPS_MARKER_COLLECTION)
            ?: markerManager.newCollection(PATH_STOPS_MARKER_COLLECTION)

    private val walkMarkers = mutableListOf<Marker>()

    init {
        // This replaces any camera-move listener already set on this map, and updates the alpha of
        // each walk icon on every camera move.
        googleMap.setOnCameraMoveListener {
            walkMarkers.forEach {
                it.alpha = getWalkIconAplha(googleMap.cameraPosition.zoom)
            }
        }
    }

    fun redrawPath() {
        // The copy equals the current value, so visiblePath must be nulled first. Otherwise
        // drawPath would treat it as unchanged and draw nothing.
        val pathData = visiblePath?.copy()
        if (pathData != null) {
            visiblePath = null
            drawPath(pathData)
        }
    }

    fun drawPath(mapPathData: MapPathData) {
        // An equal path is not redrawn and the camera is not moved. A new path is drawn and the
        // camera animates to fit it.
        if (visiblePath != mapPathData) {
            clearPaths()

            val latLngs = PolyUtil.decode(mapPathData.path)
            drawLinePattern(latLngs)
            drawStopMarkers(mapPathData)
            centerOnLatLngList(latLngs, true, false)
        }
        visiblePath = mapPathData
    }

    fun drawTravelPlan(travelPlanData: TravelPlanMapData, moveCamera: Boolean) {
        clearPaths()

        val travelPlan = travelPlanData.travelPlan

        val allPoints = mutableListOf<LatLng>()

        // Only steps whose path decodes to points are drawn, each with an arrow marker at its
        // stop. A step with an empty path adds no marker either.
        travelPlanData.travelPlan?.travelSteps?.forEach { travelStep ->
            val latLngList = PolyUtil.decode(travelStep.path)
            if (latLngList.isNotEmpty()) {
                allPoints.addAll(latLngList)
                if (travelStep.type == TravelStepType.WALK) {
                    drawWalkPattern(latLngList)
                } else {
                    drawLinePattern(latLngList)
                }
                val latLng = travelStep.stop.latLng
                drawCircleMarker(latLng, travelStep.stop.description)
            }
        }

        if (allPoints.isNotEmpty()) {
            // The start pin sits on the first decoded point. The end gets both an untitled arrow
            // and the end pin.
            drawToFromMarker(allPoints.first(), toFromMarkerGenerator.makeFromIcon())
            drawCircleMarker(allPoints.last(), null)
            drawToFromMarker(allPoints.last(), toFromMarkerGenerator.makeToIcon())
        }

        // Intermediate stop coordinates are added after the from and to markers, so they only count
        // for the camera's fit.
        travelPlan?.travelSteps?.forEach { travelStep ->
            allPoints.addAll(getRelevantCoordinates(travelStep))
        }

        // When a step is selected and its path decodes to points, the camera fits that step alone
        // instead of the whole plan.
        val highlightedTravelStep = getHighlightedTravelStep(travelPlanData)
        if (highlightedTravelStep != null) {
            val latLngList = PolyUtil.decode(highlightedTravelStep.path)
            if (latLngList.isNotEmpty()) {
                allPoints.clear()
                allPoints.addAll(latLngList)
            }
        }

        // With animate false, a loaded map moves only when moveCamera is true. A map that is not
        // yet loaded still jumps to the first point.
        centerOnLatLngList(allPoints, false, moveCamera)
    }

    private fun getHighlightedTravelStep(data: TravelPlanMapData): TravelStep? {
        // The index is looked up in the step list built by addStepForUi, not in travelSteps
        // directly. A missing or out-of-range index gives null.
        data.selectedTravelStepIndex?.toInt()?.let { index ->
            return data.travelPlan?.let { TravelPlanDetailsListView.addStepForUi(it) }?.travelSteps?.getOrNull(index)
        }
        return null
    }

    fun drawWalkPath(path: String) {
        // Draws a walking route without stop markers and without moving the camera.
        clearPaths()
        val latLngList = PolyUtil.decode(path)
        drawWalkPattern(latLngList)
    }

    /**
     * Markers are removed through the collection that created them. Polylines are removed from the
     * map directly.
     */
    fun clearPaths() {
        for (marker in stopMarkers) {
            markersCollection.remove(marker)
        }
        stopMarkers.clear()
        for (marker in walkMarkers) {
            markersCollection.remove(marker)
        }
        walkMarkers.clear()
        for (polyline in visiblePaths) {
            polyline.remove()
        }
        visiblePaths.clear()

        visiblePath = null
    }

    private fun drawLinePattern(latLngList: List<LatLng>) {
        // An 8 dp white line under a 4 dp orange one gives the route a white outline.
        visiblePaths.add(drawLine(latLngList, 8, Color.WHITE, PATH_BACKGROUND_Z_INDEX))
        visiblePaths.add(drawLine(latLngList, 4, ContextCompat.getColor(mapFragment.requireContext(), R.color.orange), PATH_FOREGROUND_Z_INDEX))
    }

    private fun drawStopMarkers(data: MapPathData) {
        stopMarkers.forEach { it.remove() }

        data.stops.forEach {
            val latLng = it.latLng
            drawCircleMarker(latLng, it.description)
        }

        drawToFromMarker(data.fromStop.latLng, toFromMarkerGenerator.makeFromIcon())
        drawToFromMarker(data.toStop.latLng, toFromMarkerGenerator.makeToIcon())
    }

    private fun drawWalkPattern(latLngList: List<LatLng>) {
        // The walk icon gets its alpha from the current zoom, so it is already correct before any
        // camera move.
        visiblePaths.add(drawLine(latLngList, 8, Color.WHITE, PATH_BACKGROUND_Z_INDEX))
        visiblePaths.add(drawDottedLine(latLngList))

        val middlePoint = MiddlePointTools.findMiddlePoint(latLngList)

        middlePoint?.let {
            val marker = markersCollection.addMarker(
                    MarkerOptions().position(it)
                            .icon(bitmapDescriptorFromVector(R.drawable.ic_return_white, mapFragment.requireContext()))
                            .anchor(0.5f, 0.5f)
                            .alpha(getWalkIconAplha(googleMap.cameraPosition.zoom))
                            .zIndex(WALK_ICON_Z_INDEX.toFloat())
            )

            walkMarkers.add(marker)
        }
    }

    private fun centerOnLatLngList(allPoints: List<LatLng>, animate: Boolean, move: Boolean) {
        if (allPoints.isEmpty()) {
            return
        }
        val builder = LatLngBounds.Builder()
        for (point in allPoints) {
            builder.include(point)
        }

        mapFragment.view?.let { fragment ->
            val latLngBounds = builder.build()
            val height = fragment.height
            val width = fragment.width

            // Before the view has a size, bounds cannot be fitted, so the camera only centres on
            // the first point.
            if (width <= 0 || height <= 0) {
                if (allPoints.isNotEmpty()) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(allPoints.first()))
                }
                return@let
            }
            // 20 dp of padding is converted to pixels for the bounds update.
            val padding = 20f.dpToPx(mapFragment.resources).toInt()
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, width, height, padding)
            if (isLoaded(googleMap)) {
                if (animate) {
                    googleMap.animateCamera(cameraUpdate, 400, null)
                } else if (move) {
                    googleMap.moveCamera(cameraUpdate)
                }
            } else {
                // Before the map is loaded, the camera only centres on the first point and does
                // not fit the bounds.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(allPoints.first()))
            }
        }
    }

    // The map counts as loaded once its visible region is not all zeros
    private fun isLoaded(map: GoogleMap): Boolean {
        val bounds = map.projection.visibleRegion.latLngBounds
        return bounds.northeast.latitude != 0.0 ||
                bounds.northeast.longitude != 0.0 ||
                bounds.southwest.latitude != 0.0 ||
                bounds.southwest.longitude != 0.0
    }

    private fun drawDottedLine(latLngList: List<LatLng>): Polyline {
        // The pattern repeats a dot followed by a gap of GAP_BETWEEN_WALKING_DOTS pixels.
        val pattern = listOf(Dot(), Gap(GAP_BETWEEN_WALKING_DOTS))
        val opts = PolylineOptions()
        opts.pattern(pattern)
        opts.addAll(latLngList)
        opts.zIndex(WALK_PATH_Z_INDEX.toFloat())
        return googleMap.addPolyline(opts)
    }

    private fun drawLine(latLngList: List<LatLng>, offset: Int, color: Int, zIndex: Int): Polyline {
        val opts = PolylineOptions()
        // The offset argument is the line width in dp, converted here to pixels.
        opts.width(offset.toFloat().dpToPx(mapFragment.resources))
        opts.color(color)
        opts.addAll(latLngList)
        opts.zIndex(zIndex.toFloat())
        return googleMap.addPolyline(opts)
    }

    private fun drawToFromMarker(latLng: LatLng, bitmapDescriptor: BitmapDescriptor) {
        // Start and end pins keep the default anchor. They are added to stopMarkers so clearPaths
        // removes them.
        val marker = markersCollection.addMarker(
                MarkerOptions().position(latLng)
                        .icon(bitmapDescriptor)
                        .zIndex(TO_FROM_ICON_Z_INDEX.toFloat())
        )
        stopMarkers.add(marker)
    }

    private fun drawCircleMarker(latLng: LatLng, description: String?) {
        // The anchor is centred so the arrow sits on the coordinate. A null description gives the
        // marker no title.
        val marker = markersCollection.addMarker(
                MarkerOptions().position(latLng).title(description)
                        .icon(bitmapDescriptorFromVector(R.drawable.ic_direction_arrow, mapFragment.requireContext()))
                        .anchor(0.5f, 0.5f)
                        .zIndex(STOP_ICON_Z_INDEX.toFloat())
        )
        stopMarkers.add(marker)
    }

    private fun getWalkIconAplha(zoomLevel: Float): Float {
        // Example: zoom 14.5 or lower gives 0, zoom 15.0 gives 0.5, and zoom 15.5 or higher gives
        // 1.
        return (zoomLevel - WALK_ICON_VISIBLE_ZOOM_LEVEL).coerceIn(0.0, 1.0).toFloat()
    }

    private fun getRelevantCoordinates(travelStep: TravelStep): List<LatLng> {
        // Intermediate stops without coordinates are skipped. Null intermediates give an empty
        // list.
        val arrayList = mutableListOf<LatLng>()

        val intermediates = travelStep.intermediates

        intermediates?.forEach { intermediateStop ->
            intermediateStop.latLng?.let {
                arrayList.add(it)
            }
        }

        return arrayList
    }
}

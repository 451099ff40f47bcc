/*
 * Supplies the marker info window for the stop group map. Each call inflates a new
 * marker_info_window layout. When the cluster renderer is a StopGroupsClusterRenderer, the window
 * shows an arrow and a service mode icon taken from the renderer's per-marker data. Otherwise it
 * shows only the marker title and cannot be clicked or focused. Because getInfoWindow always
 * returns a view, the map never falls back to getInfoContents.
 */
package no.brirotra.planner.stopgroups.map

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.google.maps.android.clustering.view.ClusterRenderer

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

import no.brirotra.planner.R
import no.brirotra.planner.utils.ServiceModeHelper

class InfoWindowAdapter : GoogleMap.InfoWindowAdapter {

    private val context: Context
    private val clusterRenderer: ClusterRenderer<*>?

    constructor(context: Context, clusterRenderer: ClusterRenderer<*>?) {
        this.context = context
        this.clusterRenderer = clusterRenderer
    }

    private fun provideDefaultInfoWindow(marker: Marker?, view: View): View {
        view.findViewById<ImageView>(R.id.iconArrow).visibility = View.GONE
        view.isClickable = false
        view.isFocusable = false
        view.isFocusableInTouchMode = false
        view.findViewById<TextView>(R.id.infoText).text = marker?.title
        return view
    }

    private fun provideStopGroupInfoWindow(renderer: StopGroupsClusterRenderer<*>, marker: Marker?, view: View): View {
        // A marker missing from the renderer's map yields null here, and the service mode icon is
        // then hidden.
        val item = renderer.markerInfoViewData[marker]
        view.findViewById<ImageView>(R.id.iconArrow).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.infoText).text = marker?.title
        if (item?.stopGroup?.serviceModes == null || item.stopGroup?.serviceModes.isNullOrEmpty()) {
            view.findViewById<ImageView>(R.id.serviceModeIcon).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.serviceModeIcon).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.serviceModeIcon)
                    .setImageResource(ServiceModeHelper.getIconResForServiceMode(item.stopGroup?.serviceModes))
        }
        return view
    }

    override fun getInfoWindow(marker: Marker?): View? {
        val view = View.inflate(context, R.layout.marker_info_window, null)
        // A null renderer fails the type check and gets the default window.
        return clusterRenderer.let { it ->
            if (it is StopGroupsClusterRenderer<*>) {
                provideStopGroupInfoWindow(it, marker, view)
            } else {
                provideDefaultInfoWindow(marker, view)
            }
        }
    }

    override fun getInfoContents(marker: Marker?): View? {
        return null
    }
}

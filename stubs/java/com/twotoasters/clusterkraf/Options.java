// Stand-in for the Clusterkraf map-clustering library (not served by a registry): the settings the app gives it.
package com.twotoasters.clusterkraf;

public class Options {
    public enum SinglePointClickBehavior { SHOW_INFO_WINDOW }

    /**
     * Only stored: this stub's Clusterkraf never reads it and clusters every point, not just those
     * inside the widened visible bounds.
     */
    double expandBoundsFactor;
    int pixelDistanceToJoinCluster;
    SinglePointClickBehavior singlePointClickBehavior = SinglePointClickBehavior.SHOW_INFO_WINDOW;
    MarkerOptionsChooser markerOptionsChooser;
    InfoWindowDownstreamAdapter infoWindowDownstreamAdapter;
    OnInfoWindowClickDownstreamListener onInfoWindowClickDownstreamListener;

    public void setExpandBoundsFactor(double expandBoundsFactor) {
        this.expandBoundsFactor = expandBoundsFactor;
    }

    public void setPixelDistanceToJoinCluster(int pixelDistanceToJoinCluster) {
        this.pixelDistanceToJoinCluster = pixelDistanceToJoinCluster;
    }

    public void setSinglePointClickBehavior(SinglePointClickBehavior singlePointClickBehavior) {
        this.singlePointClickBehavior = singlePointClickBehavior;
    }

    public void setMarkerOptionsChooser(MarkerOptionsChooser markerOptionsChooser) {
        this.markerOptionsChooser = markerOptionsChooser;
    }

    public void setInfoWindowDownstreamAdapter(InfoWindowDownstreamAdapter adapter) {
        this.infoWindowDownstreamAdapter = adapter;
    }

    public void setOnInfoWindowClickDownstreamListener(OnInfoWindowClickDownstreamListener listener) {
        this.onInfoWindowClickDownstreamListener = listener;
    }
}

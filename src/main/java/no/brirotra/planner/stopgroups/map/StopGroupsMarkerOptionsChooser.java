/*
 * Chooses the marker icon during clustering: a cluster icon for points grouping more than one
 * item, a detail pin otherwise.
 */
package no.brirotra.planner.stopgroups.map;

import android.content.Context;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.twotoasters.clusterkraf.ClusterPoint;
import com.twotoasters.clusterkraf.MarkerOptionsChooser;

import java.lang.ref.WeakReference;

import no.brirotra.planner.R;

public class StopGroupsMarkerOptionsChooser extends MarkerOptionsChooser {

	/**
	 * Weak so the chooser does not keep the context alive; once it is collected, choose leaves the
	 * marker options unchanged and the default icon applies.
	 */
	private final WeakReference<Context> contextRef;

	public StopGroupsMarkerOptionsChooser(Context context) {
		this.contextRef = new WeakReference<Context>(context);
	}

	@Override
	public void choose(MarkerOptions markerOptions, ClusterPoint clusterPoints) {
		Context context = contextRef.get();
		if (context != null) {
			boolean isCluster = clusterPoints.size() > 1;
			BitmapDescriptor icon;
			if (isCluster) {
				icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_cluster);
			} else {
				icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_detailpin);
			}
			markerOptions.icon(icon);
		}
	}
}

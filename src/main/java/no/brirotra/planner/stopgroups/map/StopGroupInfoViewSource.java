/*
 * Holds stop groups keyed by map position and builds marker info windows for them. A window is
 * filled by exact key lookup for a ClusterPoint, or by picking the stop group nearest to a LatLng.
 * Each window shows the group's service modes in white style and its description.
 */
package no.brirotra.planner.stopgroups.map;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.twotoasters.clusterkraf.ClusterPoint;

import java.util.HashMap;

import no.brirotra.planner.R;
import no.brirotra.planner.search.ServiceModeView;
import no.brirotra.planner.stopgroups.domain.StopGroup;

public class StopGroupInfoViewSource {

	private final Context context;
	/**
	 * The key is the input point's map position, so adding a group at a position already present
	 * replaces the earlier one.
	 */
	private HashMap<LatLng,StopGroup> stopGroupInfoViewData;

	public StopGroupInfoViewSource(Context context) {
		this.context = context;
		stopGroupInfoViewData = new HashMap<LatLng,StopGroup>();
	}

	public void addStopGroup(StopGroup stopGroup) {
		stopGroupInfoViewData.put(stopGroup.getInputPoint().getMapPosition(), stopGroup);
	}

	public StopGroup getStopGroup(LatLng position) {
		return getBestDistance(position);
	}

	/**
	 * Exact match on the cluster point's position; null if no group was added there.
	 */
	public StopGroup getStopGroup(ClusterPoint clusterPoint) {
		return stopGroupInfoViewData.get(clusterPoint.getMapPosition());
	}


	public View inflateInfoWindow(LatLng latLng) {
		View infoWindow = createInfoView();
		setInfoWindowData(latLng,infoWindow);
		return infoWindow;
	}

	/**
	 * The view is made non-interactive so it only displays.
	 */
	private View createInfoView() {
		View view = View.inflate(context,R.layout.marker_info_view, null);
		view.setClickable(false);
		view.setFocusable(false);
		view.setFocusableInTouchMode(false);
		return view;
	}

	private void setInfoWindowData(LatLng latLng, View view) {
		StopGroup stopGroup = getBestDistance(latLng);

		setInfoWindowData(view, stopGroup);
	}

	/**
	 * Ranks groups by squared differences in degrees against each group's latitude and longitude
	 * fields. For example, from (59.91, 10.75) a group at (59.92, 10.75) scores 0.0001 and beats
	 * one at (59.91, 10.77), which scores 0.0004. Returns null when no groups were added; on equal
	 * scores the group seen first in map iteration stays.
	 */
	private StopGroup getBestDistance(LatLng latLng) {
		double bestDistance = Double.MAX_VALUE;
		StopGroup foundStopGroup = null;
		for (StopGroup stopGroup : stopGroupInfoViewData.values()) {

			double diffLatitude = latLng.latitude - stopGroup.latitude;
			double diffLongtiude = latLng.longitude - stopGroup.longitude;

			double distance = (diffLatitude * diffLatitude) + (diffLongtiude * diffLongtiude);
			if (foundStopGroup == null || distance < bestDistance) {
				foundStopGroup = stopGroup;
				bestDistance = distance;
			}
		}
		return foundStopGroup;
	}

	private void setInfoWindowData(View view, StopGroup stopGroup) {
		ServiceModeView serviceModeImageView = (ServiceModeView) view.findViewById(R.id.marker_info_service);
		serviceModeImageView.setServiceModes(stopGroup.serviceModes);
		serviceModeImageView.styleWhite();
		TextView title = (TextView) view.findViewById(R.id.marker_info_title);
		title.setText(stopGroup.description);
	}

	public View inflateInfoWindow(ClusterPoint clusterPoint) {
		View view = createInfoView();
		StopGroup stopGroup = stopGroupInfoViewData.get(clusterPoint.getMapPosition());
		setInfoWindowData(view, stopGroup);
		return view;
	}
}

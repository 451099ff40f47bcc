/*
 * Shows stop groups from a local cache as clustered markers on a Google map and hands the place
 * the user picks back to the target fragment. onViewCreated reads the arguments and requests the
 * map, and afterMapReadied configures clustering and starts loadStopGroups, which fills the
 * cluster manager off the main thread. If the cache is empty, a progress view covers the map until
 * a sync-done broadcast arrives, at which point the receiver reloads the markers and unregisters
 * itself. A long press, when allowed, drops one extra marker for an arbitrary location, and
 * tapping an info window pops this fragment and delivers the resolved Place through
 * onActivityResult.
 */
package no.brirotra.planner.stopgroups.map

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import no.brirotra.planner.R
import no.brirotra.planner.bike.MapFragmentWithBikes
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.place.PlaceMarshaller
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.stopgroups.sync.StopGroupCache
import no.brirotra.planner.stopgroups.sync.service.StopGroupSyncManager
import no.brirotra.planner.utils.DialogFactory
import no.brirotra.planner.utils.bitmapDescriptorFromVector
import no.brirotra.planner.utils.view.FragmentToolbar
import no.brirotra.planner.views.ButtonItem

class StopGroupsMapFragment : MapFragmentWithBikes(), OnMapReadyCallback, GoogleMap.OnMapLongClickListener {

	private lateinit var syncReceiver: BroadcastReceiver

	/**
	 * Holds the subscription of the latest cache load and is disposed in onDestroyView.
	 */
	private var stopGroupsDisposable: Disposable? = null

	/**
	 * Place built from the last long press, used as a fallback when an info-window click yields no
	 * place of its own.
	 */
	private var userClickedPlace: Place? = null

	/**
	 * At most one such marker is kept, because each long press removes the previous one before
	 * adding a new one.
	 */
	private var lastSelectedArbitraryMarker: Marker? = null

	/**
	 * Read from the arguments in onViewCreated, before the map is ready, so afterMapReadied can
	 * decide whether to enable long presses.
	 */
	private var canPickOwnPlace = false

	/**
	 * Built lazily on first access from map and markerManager, so nothing may touch it before the
	 * map is ready.
	 */
	override val clusterManager: ClusterManager<StopGroupsClusterItem> by lazy { ClusterManager<StopGroupsClusterItem>(activity, map, markerManager) }

	private val mapHelper: MapHelper by lazy { MapHelper(activity) }

	override val mapButton: ButtonItem by lazy { requireView().findViewById<View>(R.id.toggle_map_type_button) as ButtonItem }

	override val toggleBikesButton: ButtonItem by lazy { requireView().findViewById<View>(R.id.toggle_bike_rental_stations_button) as ButtonItem }

	public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.stop_groups_map, container, false)
	}

	override fun onMapViewLoaded() {
		initCenter()
	}

	override fun afterMapReadied() {
		if (canPickOwnPlace) {
			map.setOnMapLongClickListener(this)
		}
		setUpCluster()
		loadStopGroups()

		// The progress view may already be visible at this point, so the map stays unclickable
		// until dismissProgressDialog re-enables it.
		if (requireView().findViewById<View>(R.id.progressView).isShown) {
			mapFragment.view?.isClickable = false
		}
	}

	override fun onMapLongClick(latLng: LatLng) {
		deselectCurrent()
		createUserClickedLocationMarker(latLng)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initToolbar()

		// A missing bundle or key both fall back to false, which leaves long presses disabled.
		canPickOwnPlace = arguments?.getBoolean(EXTRA_CAN_PICK_OWN_PLACE, false) ?: false
		mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
		mapFragment.getMapAsync(this)
	}

	/**
	 * The view-based algorithm is sized in pixels from the map view and throws if the view is
	 * gone. Each time the camera goes idle, the new position is passed to the algorithm before
	 * re-clustering, so clusters follow the visible area.
	 */
	private fun setUpCluster() {
		val mapFragmentView = mapFragment.view
					?: throw IllegalStateException("Fragment was not initialized.")
		val mapHeight = mapFragmentView.height
		val mapWidth = mapFragmentView.width

		val algorithm: NonHierarchicalViewBasedAlgorithm<StopGroupsClusterItem> = NonHierarchicalViewBasedAlgorithm(mapWidth, mapHeight)
		clusterManager.setRenderer(StopGroupsClusterRenderer(requireContext(), map, clusterManager))
		clusterManager.setAlgorithm(algorithm)
		clusterManager.markerCollection.setInfoWindowAdapter(InfoWindowAdapter(requireContext(), clusterManager.renderer))
		map.setOnCameraIdleListener { onCameraIdle(algorithm) }
		clusterManager.setOnClusterItemInfoWindowClickListener { stopGroupsClusterItem: StopGroupsClusterItem? -> onInfoWindowClicked(stopGroupsClusterItem) }
	}

	override fun onStart() {
		super.onStart()
		// Unregistering first keeps a receiver from an earlier start from being registered twice,
		// and the call is harmless when none exists.
		unregister()
		registerBroadcastListeners()
		if (isVisible) {
			(activity as MainActivity?)?.setStatusbarIconDark()
		}
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (isVisibleToUser) {
			(activity as MainActivity?)?.setStatusbarIconDark()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		unregister()
		stopGroupsDisposable?.dispose()
	}

	/**
	 * Opens at zoom level 8 on the fixed coordinates from the companion object.
	 */
	private fun initCenter() {
		map.animateCamera(
					CameraUpdateFactory.newLatLngZoom(LatLng(bergenLat, bergenLng), 8f)
			  )
	}

	private fun addStopGroupMarkers(stopGroups: List<StopGroup>): Single<List<StopGroup>> {
		// Deferred so items are added when subscribed, which is on the io thread in
		// loadStopGroups. The same list is then emitted unchanged.
		return Single.defer {
			stopGroups.forEach {
				clusterManager.addItem(
						StopGroupsClusterItem(
								it.latitude.toDouble(),
								it.longitude.toDouble(),
								it.description
											 ).apply { stopGroup = it }
								)
			}
			Single.just(stopGroups)
		}
	}

	private fun createUserClickedLocationMarker(latLng: LatLng) {
		val center = CameraUpdateFactory.newLatLng(latLng)
		userClickedPlace = mapHelper.createPlaceFromClickedLocation(latLng)

		val marker = MarkerOptions()
					.position(latLng)
					.icon(
							bitmapDescriptorFromVector(R.drawable.ic_stop_green, requireContext())
					  )
					.title(userClickedPlace?.description)


		// Removes the old marker only if it is still in the collection. The new marker then shows
		// its info window and the camera pans to it.
		if (lastSelectedArbitraryMarker?.let { clusterManager.markerCollection.markers.contains(it) } == true) {
			clusterManager.markerCollection.remove(lastSelectedArbitraryMarker)
		}

		lastSelectedArbitraryMarker = clusterManager.markerCollection.addMarker(marker)
		lastSelectedArbitraryMarker?.showInfoWindow()
		executeCameraUpdate(center)
	}

	private fun loadStopGroups() {
		// Reads every cached group on io, adds the markers, and switches to the main thread. A
		// non-empty result is clustered and then a sync is enqueued, while an empty one shows the
		// progress view and waits for the broadcast.
		stopGroupsDisposable =
					StopGroupCache.getInstance(activity)
								.rxGetAll()
								.subscribeOn(Schedulers.io())
								.flatMap { addStopGroupMarkers(it) }
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe { it ->
									if (it.isNotEmpty()) {
										clusterManager.cluster()
										// Kick off a sync upon completion
										triggerSync()
									} else {
										showProgressDialog()
									}
								}
	}

	private fun onCameraIdle(algorithm: NonHierarchicalViewBasedAlgorithm<StopGroupsClusterItem>) {
		algorithm.onCameraChange(map.cameraPosition)
		clusterManager.cluster()
	}

	/**
	 * Precedence runs from the item's own place, to its stop group converted by PlaceMarshaller
	 * (falling back to userClickedPlace if that returns null), to userClickedPlace alone. If none
	 * of these gives a place, a toast is shown.
	 */
	private fun onInfoWindowClicked(stopGroupsClusterItem: StopGroupsClusterItem?) {
		val place = when {
			stopGroupsClusterItem?.place != null -> {
				stopGroupsClusterItem.place
			}
			stopGroupsClusterItem?.stopGroup != null -> {
				PlaceMarshaller.toPlace(stopGroupsClusterItem.stopGroup) ?: userClickedPlace
			}
			userClickedPlace != null -> userClickedPlace
			else -> null
					}

		if (place == null) {
			Toast.makeText(activity, R.string.error_message_unknown, Toast.LENGTH_SHORT).show()
		} else {
			// The fragment is popped before the result is sent. The stop group extra is added only
			// when the clicked item carries one.
			popFragment()
			val intent = Intent().apply {
				putExtra(RESULT_PLACE, place)
				stopGroupsClusterItem?.stopGroup?.let { stopGroup -> putExtra(RESULT_STOP_GROUP, stopGroup) }
			}

			targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
		}
	}

	private fun popFragment() {
		(activity as MainActivity?)?.popFragmentFromCurrentTab()
	}

	private fun showProgressDialog() {
		requireView().findViewById<View>(R.id.progressView).visibility = View.VISIBLE
		mapFragment.view?.isClickable = false
	}

	private fun dismissProgressDialog() {
		// Guards against the view already being destroyed when the broadcast arrives, and clicks
		// on the map are re-enabled either way.
		if (view?.findViewById<View>(R.id.progressView) != null) {
			view?.findViewById<View>(R.id.progressView)?.visibility = View.GONE
		}
		mapFragment.view?.isClickable = true
	}

	private fun getTitleFromBundle(bundle: Bundle?): String {
		// Bundle.getString returns the default both for an absent key and for a stored null title,
		// so a null title from newInstance also shows the placeholder text.
		return bundle?.getString(EXTRA_TITLE, getString(R.string.routeplanner_search_text_holder))

							?: getString(R.string.routeplanner_search_text_holder)
	}

	private fun initToolbar() {
		requireView().findViewById<FragmentToolbar>(R.id.toolbar).setTitle(getTitleFromBundle(arguments))
		requireView().findViewById<FragmentToolbar>(R.id.toolbar).setBackground(R.color.white)
		requireView().findViewById<FragmentToolbar>(R.id.toolbar).setOnBackButtonCallback { popFragment() }
	}

	private fun registerBroadcastListeners() {
		// An error extra triggers a dialog. Otherwise the receiver reloads when the map exists,
		// hides progress and unregisters, so the sync that this reload enqueues does not cause yet
		// another reload.
		syncReceiver = object : BroadcastReceiver() {
			override fun onReceive(context: Context, intent: Intent) {
				if (intent.hasExtra("EXTRA_ERROR_MESSAGE")) {
					syncFailed(intent)
				} else {
					if (mapIsInitialized()) {
						clusterManager.clearItems()
						loadStopGroups()
					}
					dismissProgressDialog()
					unregister()
				}
			}
		}
		requireActivity().registerReceiver(syncReceiver, IntentFilter("no.brirotra.planner.SYNC_DONE_ACTION"))
	}

	private fun syncFailed(intent: Intent) {
		// Shows the error only while attached and when extras exist, and dismissing the dialog
		// pops this fragment.
		val extras = intent.extras
		if (activity != null && extras != null) {
			val errorMessage = extras["EXTRA_ERROR_MESSAGE"] as String?
			DialogFactory.createDialog(activity, errorMessage) { popFragment() }.show()
		}
	}

	private fun triggerSync() {
		StopGroupSyncManager.enqueueWork(requireActivity())
	}

	/**
	 * This can run twice, from the receiver, onStart and onDestroyView, or before onStart has set
	 * syncReceiver. Either case throws, and the exception is swallowed here.
	 */
	private fun unregister() {
		try {
			requireActivity().unregisterReceiver(syncReceiver)
		} catch (e: Exception) {
			// Ignore..
		}
	}

	/**
	 * RESULT_PLACE and RESULT_STOP_GROUP are public so the target fragment can read the returned
	 * intent.
	 */
	companion object {
		private const val EXTRA_TITLE = "EXTRA_TITLE"
		private const val EXTRA_CAN_PICK_OWN_PLACE = "EXTRA_CAN_PICK_OWN_PLACE"
		const val RESULT_PLACE = "RESULT_PLACE"
		const val RESULT_STOP_GROUP = "RESULT_STOP_GROUP"
		private const val bergenLat = 60.391911
		private const val bergenLng = 5.327940
		@JvmStatic
		fun newInstance(title: String?, canPickOwnPlace: Boolean): StopGroupsMapFragment {
			val stopLocationsMapFragment = StopGroupsMapFragment()
			val bundle = Bundle().apply {
				putString(EXTRA_TITLE, title)
				putBoolean(EXTRA_CAN_PICK_OWN_PLACE, canPickOwnPlace)
			}
			stopLocationsMapFragment.arguments = bundle
			return stopLocationsMapFragment
		}
	}
}

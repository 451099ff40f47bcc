/*
 * Shows a searchable list of places for the route planner and hands the user's pick back to
 * whoever opened it. A lazily built presenter drives the view through the SearchContract.View
 * methods: progress, list items, errors and the search-text stream. A pick from the list, or one
 * returned by the map screen through the back stack entry's saved state, goes through
 * onPlaceSelectedFromList. That method informs the presenter, posts a fragment result on the
 * activity's fragment manager and pops this screen. Location updates start once permission is
 * granted and feed the presenter, and the view binding is usable only between onCreateView and
 * onDestroyView.
 */
package no.brirotra.planner.routeplanner.search

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.widget.textChanges
import io.reactivex.Observable
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.RouteplannerSearchFragmentBinding
import no.brirotra.planner.location.LocationManager
import no.brirotra.planner.location.LocationViewModel
import no.brirotra.planner.map.MapFragment
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.place.PlaceFacade
import no.brirotra.planner.routeplanner.search.adapter.RoutePlannerSearchListAdapter
import no.brirotra.planner.routeplanner.storage.DefaultRecentPlaceStorage
import no.brirotra.planner.utils.ErrorHandler
import no.brirotra.planner.utils.hideKeyboard
import no.brirotra.planner.utils.PermissionHelper
import no.brirotra.planner.utils.view.ListItemDivider
import no.brirotra.planner.utils.view.ProgressBarStyle

class RoutePlannerSearchFragment : Fragment(), SearchContract.View {

    /**
     * Created once per fragment instance, so it survives view recreation; initList attaches it to
     * each new RecyclerView.
     */
    private val listAdapter by lazy { RoutePlannerSearchListAdapter() }
    private var _binding: RouteplannerSearchFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the activity, so fragments of the same activity share one instance; the factory
     * needs a context, so it is only usable once attached.
     */
    private val locationViewModel: LocationViewModel by activityViewModels { LocationViewModel.Factory(requireContext()) }
    /**
     * Holds the running location collection so onLocationPermissionsGranted can cancel it before
     * starting another; startLocationHelper is reached from onStart, setUserVisibleHint and the
     * permission result, and without the cancel each call would add a collector.
     */
    private var locationJob: Job? = null

    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_REQUEST_ORIGIN = "EXTRA_REQUEST_ORIGIN"
        private const val EXTRA_PRE_SELECTED_PLACE = "EXTRA_PRE_SELECTED_PLACE"
        const val REQUEST_PLACE_FROM_LIST_KEY = "REQUEST_PLACE_FROM_LIST_KEY"
        const val RESULT_PLACE = "RESULT_PLACE"
        const val RESULT_FROM_RECENT = "RESULT_FROM_RECENT"
        const val RESULT_FROM_MAP = "RESULT_FROM_MAP"
        const val RESULT_FROM_NEARBY = "RESULT_FROM_NEARBY"
        const val RESULT_REQUEST_ORIGIN = "RESULT_REQUEST_ORIGIN"

        /**
         * Builds this fragment's arguments; the place is stored only when non-null, and
         * requestOrigin is echoed back unchanged as RESULT_REQUEST_ORIGIN in the result bundle.
         */
        fun getArgs(preSelectedPlace: Place?, title: String?, requestOrigin: Int) = Bundle().apply {
            putString(EXTRA_TITLE, title)
            putInt(EXTRA_REQUEST_ORIGIN, requestOrigin)
            preSelectedPlace?.let { place -> putSerializable(EXTRA_PRE_SELECTED_PLACE, place) }
        }
    }

    /**
     * Falls back to the title_stop string when there are no arguments or when the title is missing
     * or null; getArgs(null, null, 0) therefore still shows the default title.
     */
    private fun getTitleFromBundle(b: Bundle?): String =
        if (b != null) b.getString(EXTRA_TITLE, getString(R.string.title_stop))!!
        else getString(R.string.title_stop)


    /**
     * initPresenter calls requireContext, so the first access must happen after attach;
     * onCreateView is the first caller.
     */
    internal val presenter: RoutePlannerSearchPresenter by lazy { initPresenter() }

    //--------------------------------------------------------------------------
    // Lifecycle (fragment)
    //--------------------------------------------------------------------------
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter is bound here and again in onViewCreated, just before onViewAttached.
        presenter.bind(this)
        _binding = RouteplannerSearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onViewDetached()
        // Drops the view hierarchy reference; any later binding access throws.
        _binding = null
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Location updates are started only when the request was granted; a denial leaves them
        // off.
        if (PermissionHelper.didGetLocationPermission(requestCode, grantResults)) {
            startLocationHelper()
        }
    }

    /**
     * onResume is a lifecycle method
     * onStart is happening before this one
     * onViewCreated is happening before onStart
     */
    override fun onStart() {
        super.onStart()
        // isVisible is false for a hidden fragment, so permission prompts and screen tracking are
        // skipped then, while the presenter is still started below.
        if (isVisible) { //only check permission if visible !!
            startLocationHelper()
            UsageTracking.trackScreenView(this) //only track current shown screen
        }
        presenter.onViewStart()
    }

    override fun onStop() {
        super.onStop()
        presenter.onViewStop()
    }

    override fun hideProgress() {
        binding.progressBar.clearAnimation()
        binding.progressBar.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ProgressBarStyle.styleProgressBar(activity, binding.progressBar)
        // Toolbar and list are set up before onViewAttached, so the adapter and its callbacks
        // exist before the presenter can push items.
        initToolbar()
        initList()
        presenter.bind(this)
        presenter.onViewAttached()
        observeBackStackEntry()
    }


    @SuppressLint("ClickableViewAccessibility")
    private fun initList() {
        binding.stopsList.layoutManager = LinearLayoutManager(activity)
        binding.stopsList.adapter = listAdapter
        binding.stopsList.addItemDecoration(ListItemDivider(activity))
        //Hide the keyboard on scroll
        binding.stopsList.setOnTouchListener { v, _ ->
            onSearchListScroll()
            // The listener returns performClick's result; when no click handler consumes it, the
            // touch is not consumed and the list keeps scrolling.
            v.performClick()
        }
        listAdapter.setOnPlaceSelectedCallback(object : PlaceSelectedCallback {
            override fun onPlaceSelected(place: Place, isFromRecent: Boolean, isFromNearby: Boolean) {
                // List taps are never from the map; map picks arrive through observeBackStackEntry
                // instead.
                onPlaceSelectedFromList(place, false, isFromRecent, isFromNearby)
            }

            override fun onPlaceLongClicked(place: Place, isFromRecent: Boolean, isFromNearby: Boolean) {
                // Long presses act only on recent items; other items ignore them.
                if (isFromRecent) {
                    // show delete confirm dialog, click listener will remove the selected place from recent
                    showRemoveItemConfirmDialog { _, _ ->
                        presenter.removeFromRecent(place)
                    }
                }
            }
        })
    }

    private fun initPresenter(): RoutePlannerSearchPresenter {
        return RoutePlannerSearchPresenter(
            PlaceFacade(),
            DefaultRecentPlaceStorage(activity),
            SearchListItemMapper(requireContext()),
            ErrorHandler(context),
            context
        )
    }

    private fun initToolbar() {
        binding.toolbar.setBackground(R.drawable.card_drawable)
        binding.toolbar.setTitle(getTitleFromBundle(arguments))
        // Going back this way posts no fragment result, so the caller receives nothing.
        binding.toolbar.setOnBackButtonCallback { findNavController().popBackStack() }
        binding.toolbar.setOnMapButtonCallback {
            // The map's choice comes back through this fragment's saved state handle, which
            // observeBackStackEntry watches.
            val args = MapFragment.createMapUseCase(MapUseCase.SelectStopGroupForRoutePlanner)
            findNavController().navigate(R.id.mapFragment, args)
        }
    }

    /**
     * Observed with viewLifecycleOwner, so the observer is removed when the view is destroyed; a
     * place arriving here is reported with isFromMap set to true.
     */
    private fun observeBackStackEntry() {
        // Register a receiver for the place from the map screen
        findNavController()
            .currentBackStackEntry
            ?.savedStateHandle
            ?.getLiveData<Place>(RESULT_PLACE)
            ?.observe(viewLifecycleOwner) { place -> onPlaceSelectedFromList(place, true, false, false) }
    }

    @SuppressLint("MissingPermission")
    private fun onLocationPermissionsGranted() {
        locationJob?.cancel()
        // flowWithLifecycle pauses collection while the fragment is below STARTED and resumes it
        // on return. with(LocationManager) brings its extension filters into scope; they are given
        // a 30-second duration and 30 metres before each location reaches the presenter.
        locationJob = lifecycleScope.launch {
            with(LocationManager) {
                locationViewModel.locationFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .distinctUntilTimeChangedBy(30.toDuration(DurationUnit.SECONDS))
                    .distinctUntilDistanceChangedByMeters(30)
                    .collect { location -> presenter.setLocation(location) }
            }
        }
    }

    private fun onPlaceSelectedFromList(place: Place, isFromMap: Boolean, isFromRecent: Boolean, isFromNearby: Boolean) {
        // The presenter is told first, before the result is posted and the screen popped.
        presenter.onPlaceSelected(place)
        val selectedPlace = Bundle()
        selectedPlace.putSerializable(RESULT_PLACE, place)
        selectedPlace.putBoolean(RESULT_FROM_MAP, isFromMap)
        selectedPlace.putBoolean(RESULT_FROM_RECENT, isFromRecent)
        selectedPlace.putBoolean(RESULT_FROM_NEARBY, isFromNearby)
        // requireArguments throws if the fragment was opened without arguments; the origin value
        // from getArgs is returned as is.
        selectedPlace.putInt(RESULT_REQUEST_ORIGIN, requireArguments().getInt(EXTRA_REQUEST_ORIGIN))
        // Posted on the activity's fragment manager, so the receiver must listen there under
        // REQUEST_PLACE_FROM_LIST_KEY.
        requireActivity().supportFragmentManager.setFragmentResult(REQUEST_PLACE_FROM_LIST_KEY, selectedPlace)
        findNavController().popBackStack()
    }


    private fun onSearchListScroll() {
        // The keyboard is hidden only when the search field has focus, so touches without typing
        // do nothing.
        if (binding.searchField.hasFocus()) {
            val searchField = binding.searchField
            searchField.hideKeyboard()
        }
    }

    /**
     * Subscribe to the UI 'search text view' changes
     * The clear button is shown only while the search field has text
     */
    override fun getSearchTextObservable(): Observable<CharSequence> {
        // Clearing the text emits a new change, which the doOnNext below turns into hiding the
        // button.
        binding.clearButton.setOnClickListener { binding.searchField.setText("") }
        // The visibility side effect runs only while the presenter is subscribed; RxBinding also
        // emits the current text on subscribe, so the button state is set at once.
        return binding.searchField.textChanges().doOnNext {
            if (it.toString().isNotEmpty())
                binding.clearButton.visibility = View.VISIBLE
            else
                binding.clearButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Set the list of items shown in the search list
     * @param searchListItemList visible items
     */
    override fun setItemList(searchListItemList: List<SearchListItem>) {
        listAdapter.setItemsList(searchListItemList)
        // Every new list starts at the top, so fresh results are not hidden below an old scroll
        // position.
        binding.stopsList.scrollToPosition(0)
    }

    //Called in the fragment transaction, as the user enters the page
    //Then request permissions and start getting the location...
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A third entry point into startLocationHelper; repeated starts are absorbed by cancelling
        // locationJob.
        if (isVisibleToUser)
            startLocationHelper()
    }

    private fun startLocationHelper() {
        val context = requireContext()
        // When permission is missing, the answer arrives in onRequestPermissionsResult, which
        // calls this method again on success.
        if (PermissionHelper.noLocationPermission(context))
            PermissionHelper.askForLocationPermission(this)
        else
            onLocationPermissionsGranted() // start receiving location updates
    }

    /**
     * Must make a dialog when removing from recent place list
     */
    private fun showRemoveItemConfirmDialog(listener: DialogInterface.OnClickListener) {
        val alertDialogBuilder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
        alertDialogBuilder.setTitle(R.string.remove_from_recent_dialog_title)
        alertDialogBuilder.setMessage(R.string.remove_from_recent)
        alertDialogBuilder.setPositiveButton(R.string.yes, listener)
        // A null listener means "no" only dismisses the dialog; only "yes" runs the removal
        // callback.
        alertDialogBuilder.setNegativeButton(R.string.no, null)

        val dialog = alertDialogBuilder.create()
        dialog.show()
    }

    override fun showErrorMessage(message: String) {
        // The snackbar is attached to the activity's container view rather than this fragment's
        // layout.
        Snackbar.make(requireActivity().findViewById(R.id.container), message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showProgress() {
        // Fades from fully transparent to opaque over 500 ms; hideProgress clears this animation
        // before hiding the bar.
        val fadeIn: Animation = AlphaAnimation(0F, 1F)
        fadeIn.duration = 500
        binding.progressBar.startAnimation(fadeIn)
        binding.progressBar.visibility = View.VISIBLE
    }
}

/*
 * Turns typing, switch taps and location updates into calls on the shared SearchViewModel, and
 * turns its list states back into view changes. Query text is debounced and then either clears the
 * search or starts both the stop group and the route direction fetches. Switch taps move the
 * two-page pager, and the switch progress, mapped to a SearchType, sets the search hint. The
 * permission callbacks either start a lifecycle-bound, thinned location stream into the view model
 * or change what the list's turn-on-position event does. Views and flows are set up in
 * onViewCreated, after the permission manager exists, and the binding is usable only until
 * onDestroyView.
 */
package no.brirotra.planner.search.presentation

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.SearchFragmentBinding
import no.brirotra.planner.location.LocationManager
import no.brirotra.planner.location.LocationPermissionManager
import no.brirotra.planner.location.LocationPermissionStore
import no.brirotra.planner.location.LocationViewModel
import no.brirotra.planner.search.presentation.lists.SearchListEvent
import no.brirotra.planner.utils.DataWrapper
import no.brirotra.planner.utils.PermissionHelper
import no.brirotra.planner.utils.hideKeyboard
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible
import no.brirotra.planner.utils.view.StatusBarHelper

class SearchFragment : Fragment(), LocationPermissionManager.Callback {
    private var _binding: SearchFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so this fragment shares the instance with anything else in the same
     * activity that asks for it.
     */
    internal val viewModel: SearchViewModel by activityViewModels { SearchViewModel.Factory(requireContext()) }
    private val locationViewModel: LocationViewModel by activityViewModels { LocationViewModel.Factory(requireContext()) }
    private lateinit var locationPermissionManager: LocationPermissionManager
    private var locationJob: Job? = null
    private lateinit var searchResultTypeAdapter: SearchResultTypeAdapter

    /**
     * The lambda reads locationPermissionManager only when called, so the lateinit field must be
     * set by onViewCreated before any list event can call it.
     */
    private var onTurnOnPositionClickListener: () -> Unit = { locationPermissionManager.requestLocationPermissions() }

    @OptIn(FlowPreview::class)
    private fun configureSearchBar() {
        val searchBar = binding.searchBarView
        StatusBarHelper.adjustTopMarginForStatusBar(searchBar)
        // With a 300 ms debounce, typing "os" and then "osl" within 300 ms sends only "osl". The
        // collection stops when the view lifecycle ends.
        searchBar.textFlow
            .debounce(DEBOUNCE_DELAY_MILLIS)
            .onEach { handleSearchQuery(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun configureSearchSwitch() {
        // RIGHT selects the route directions page and LEFT selects the stop groups page, using
        // each SearchType's pageNumber.
        binding.animatedSearchSwitch.onSwitchClickListener = SlidingSwitchButton.OnSwitchClickListener {
            when (it) {
                SlidingSwitchButton.OnSwitchClickListener.Side.RIGHT -> binding.viewPager.currentItem = SearchType.ROUTE_DIRECTIONS.pageNumber
                SlidingSwitchButton.OnSwitchClickListener.Side.LEFT -> binding.viewPager.currentItem = SearchType.STOP_GROUPS.pageNumber
            }
        }

        // The switch emits progress values while it animates. distinctUntilChanged lets the hint
        // change only when the mapped SearchType changes, not on every progress value.
        binding.animatedSearchSwitch
            .getProgress()
            .map { SearchTypeKt.toSearchType(it) }
            .distinctUntilChanged()
            .onEach { handleOnSwitchChanged(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun configureViewModel() {
        // Both lists drive the same progress bar, so the latest emission from either list decides
        // it. A Loading state from one list shows the bar even if the other list has already
        // succeeded.
        viewModel.stopsGroupLists.observe(viewLifecycleOwner) { handleListUpdate(it) }
        viewModel.routeDirectionLists.observe(viewLifecycleOwner) { handleListUpdate(it) }
        viewModel.searchListEvent.observe(viewLifecycleOwner) {
            // LiveData gives its latest value again to each new observer, for example after the
            // view is recreated. Handling only events that report notObserved keeps a stored event
            // from running again.
            if (it.notObserved()) {
                when (it) {
                    is SearchListEvent.OnListScroll -> onListScroll()
                    is SearchListEvent.TurnOnPositionClicked -> onTurnOnPositionClickListener()
                }
            }
        }
    }

    private fun configureViewPager() {
        searchResultTypeAdapter = SearchResultTypeAdapter(this)

        binding.viewPager.apply {
            // Keeps the neighbouring page alive when switching between the "stops" and "directions" pages.
            offscreenPageLimit = 1
            adapter = searchResultTypeAdapter
        }

        SwitchAndViewPagerBinding(binding.viewPager, binding.animatedSearchSwitch)
    }

    /**
     * Success and Error both hide the bar and Loading shows it. Any other DataWrapper subtype
     * leaves the bar as it is.
     */
    private fun handleListUpdate(listState: DataWrapper<SearchViewModel.ListModel<*>>) {
        if (listState is DataWrapper.Success) {
            binding.progressBar.setGone()
        } else if (listState is DataWrapper.Error) {
            binding.progressBar.setGone()
        } else if (listState is DataWrapper.Loading) {
            binding.progressBar.setVisible()
        }
    }

    private fun handleOnSwitchChanged(searchType: SearchType) {
        when (searchType) {
            SearchType.ROUTE_DIRECTIONS -> binding.searchBarView.setHint(requireContext().getString(R.string.directionSearchHint))
            SearchType.STOP_GROUPS -> binding.searchBarView.setHint(requireContext().getString(R.string.stopSearchHint))
        }
    }

    /**
     * Clears the lists when the search query is the empty string, otherwise fetches
     * stop groups and route directions matching the query.
     */
    private fun handleSearchQuery(searchQuery: String) {
        // Because of the debounce, clearing the bar also reaches the view model only after 300 ms
        // without typing.
        if (searchQuery.isEmpty()) {
            viewModel.onClearSearchBar()
        } else {
            viewModel.fetchStopGroupsByQuery(searchQuery)
            viewModel.fetchRouteDirectionsByQuery(searchQuery)
        }
    }

    private fun onListScroll() {
        // The keyboard is hidden only when the search field has focus, so scrolling the list takes
        // focus away from typing.
        if (binding.searchBarView.getSearchEditText().hasFocus()) {
            binding.searchBarView.getSearchEditText().hideKeyboard()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The manager is created before configureViewModel, so the turn-on-position listener can
        // use it once events arrive.
        val permissionStore = LocationPermissionStore(requireContext())
        locationPermissionManager = LocationPermissionManager(this, permissionStore, this)

        configureViewPager()
        configureSearchBar()
        configureSearchSwitch()

        binding.searchBackButton.setOnClickListener { findNavController().navigateUp() }

        configureViewModel()
    }

    override fun onResume() {
        super.onResume()

        viewModel.loadRecentlyUsedItems()

        // Checks the permission again on every resume, for example after the user returns from
        // system settings. This may call one of the permission callbacks below.
        locationPermissionManager.updatePermissionState()
    }

    override fun onStart() {
        super.onStart()

        UsageTracking.trackScreenView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep destroyed views after its view
        // is gone.
        _binding = null
    }

    @SuppressLint("MissingPermission")
    override fun onLocationPermissionsGranted() {
        // Start collecting locations
        locationJob?.cancel()
        locationJob = lifecycleScope.launch {
            with(LocationManager) {
                // Collection pauses below STARTED and resumes when the fragment starts again.
                // Updates are then thinned by the LocationManager operators set to 30 seconds and
                // 30 meters.
                locationViewModel.locationFlow
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .distinctUntilTimeChangedBy(30.toDuration(DurationUnit.SECONDS))
                    .distinctUntilDistanceChangedByMeters(30)
                    .collect {
                        viewModel.handleLocationUpdate(it)
                    }
            }
        }
    }

    override fun onLocationPermissionsDenied() {
        // Asks for the permission again the next time the user taps turn on position.
        onTurnOnPositionClickListener = { locationPermissionManager.requestLocationPermissions() }
    }

    override fun onLocationPermissionsPermanentlyDenied() {
        // Once permission is permanently denied, the system no longer shows its prompt, so the tap
        // opens a dialog that sends the user to settings instead.
        onTurnOnPositionClickListener = { PermissionHelper.showGoToSettingsDialog(this) }
    }

    companion object {
        /**
         * Quiet period, in milliseconds, the search bar text must hold before a query is handled.
         */
        const val DEBOUNCE_DELAY_MILLIS = 300L
    }
}

/*
 * Shows route directions from the shared SearchViewModel in a RecyclerView, switching between the
 * default recent and nearby lists, search results, or a message in the error layout. onCreateView
 * inflates the binding and creates the list mapper, then onViewCreated sets up the adapter and
 * observes routeDirectionLists. Each emission goes through handleRouteDirectionsUpdate into
 * updateList, which rebuilds the whole item list. The fragment acts as the adapter's click and
 * turn-on-position callback. Selecting an item records it in the view model and navigates to the
 * map.
 */
package no.brirotra.planner.search.presentation.lists.routedirections

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.RouteDirectionListFragmentBinding
import no.brirotra.planner.errors.DefaultErrorMessageCreator
import no.brirotra.planner.errors.TextViewErrorHandler
import no.brirotra.planner.map.MapFragment
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.search.presentation.SearchViewModel
import no.brirotra.planner.search.presentation.lists.ListItemClickedCallback
import no.brirotra.planner.search.presentation.lists.ListItemMapper
import no.brirotra.planner.search.presentation.lists.SearchListItem
import no.brirotra.planner.search.presentation.lists.TurnOnPositionCallback
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.utils.DataWrapper
import no.brirotra.planner.utils.DialogFactory
import no.brirotra.planner.utils.PermissionHelper
import no.brirotra.planner.utils.safeNavigate
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

class RouteDirectionListFragment : Fragment(),
    ListItemClickedCallback<RouteDirection>,
    TurnOnPositionCallback {

    private var _binding: RouteDirectionListFragmentBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so this instance is shared with other fragments of the same
     * activity.
     */
    private val viewModel: SearchViewModel by activityViewModels { SearchViewModel.Factory(requireContext()) }

    private lateinit var listItemMapper: ListItemMapper
    private lateinit var listAdapter: RouteDirectionsListAdapter

    /**
     * A new handler is built on every access and bound to the current binding's error text, so it
     * only works while the view exists.
     */
    private val errorHandler: TextViewErrorHandler get() = run {
        TextViewErrorHandler(
            binding.errorLayout.errorText,
            DefaultErrorMessageCreator(
                requireContext()
            )
        )
    }

    /**
     * The touch listener below never calls performClick, which is why this lint check is
     * suppressed.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun configureList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        listAdapter = RouteDirectionsListAdapter(this, this)
        binding.recyclerView.adapter = listAdapter

        // Returning false leaves the event unconsumed so the list still scrolls, and every touch,
        // not only a scroll, notifies the view model.
        binding.recyclerView.setOnTouchListener { _, _ ->
            viewModel.onListScrolled()
            false
        }
    }

    private fun handleRouteDirectionsUpdate(routeDirectionWrapper: DataWrapper<SearchViewModel.ListModel<RouteDirection>>) {
        // Loading leaves the list and error layout exactly as the last update left them.
        when (routeDirectionWrapper) {
            is DataWrapper.Success -> {
                updateList(
                    routeDirectionWrapper.data.searched,
                    routeDirectionWrapper.data.nearby,
                    routeDirectionWrapper.data.recent
                )
            }
            is DataWrapper.Error -> {
                errorHandler.handleError(routeDirectionWrapper.exception)
                binding.errorLayout.layoutContainer.setVisible()
                binding.recyclerView.setGone()
            }
            is DataWrapper.Loading -> {
                // ignore
            }
        }
    }

    /**
     * Fills itemsList in place, with recent items placed before nearby ones. Position availability
     * is read again on every update and passed to the mapper.
     */
    private fun showDefaultLists(itemsList: ArrayList<SearchListItem>, recent: List<RouteDirection>, nearby: List<RouteDirection>) {
        // Adding "Recent" and "Near you"
        itemsList.addAll(listItemMapper.toRecent(recent))

        itemsList.addAll(
            listItemMapper.toNearby(
                nearby,
                hasPermission = PermissionHelper.positionIsAvailable(requireContext())
            )
        )
        binding.recyclerView.setVisible()
        binding.errorLayout.layoutContainer.setGone()
    }

    private fun updateList(searched: List<RouteDirection>?, nearby: List<RouteDirection>, recent: List<RouteDirection>) {
        val itemsList = ArrayList<SearchListItem>()

        // A null searched list means no active search, so the defaults are shown. An empty list
        // shows the no-results text. Otherwise only search results are shown, and recent and
        // nearby are left out.
        if (searched == null) {
            showDefaultLists(itemsList, recent, nearby)
        }
        else if (searched.isEmpty()) {
            // itemsList stays empty here, so the adapter below is cleared.
            binding.recyclerView.setGone()
            binding.errorLayout.errorText.text = getString(R.string.no_search_results)
            binding.errorLayout.layoutContainer.setVisible()
        } else {
            itemsList.addAll(listItemMapper.toSearchResult(searched))
            binding.recyclerView.setVisible()
            binding.errorLayout.layoutContainer.setGone()
        }
        // The adapter gets the full rebuilt list on every Success, even when it is empty.
        listAdapter.setItemsList(itemsList)

        with(binding.recyclerView) {
            // Jumps back to the top so a new result set starts at its first item.
            scrollToPosition(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RouteDirectionListFragmentBinding.inflate(inflater, container, false)
        // Must be set before onViewCreated starts observing, because every update uses it.
        listItemMapper = ListItemMapper.getRouteDirectionInstance(requireContext())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        UsageTracking.trackScreenView(this)
    }

    override fun onTurnOnPositionClicked() {
        viewModel.onTurnOnPositionClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        configureList()

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so the
        // handler never runs after _binding is cleared.
        viewModel.routeDirectionLists.observe(viewLifecycleOwner, Observer { handleRouteDirectionsUpdate(it) })
    }

    /**
     * Only recent items react to a long press; the nearby flag is ignored.
     */
    override fun onItemLongClick(item: RouteDirection, isRecentItem: Boolean, isNearbyItem: Boolean) {
        if (isRecentItem) {
            // Only recent can be removed
            DialogFactory.showRemoveRecentStopGroupConfirmDialog(requireActivity()) {
                // Removal happens only after the dialog is confirmed.
                viewModel.removeRecentRouteDirection(item)
            }
        }
    }

    /**
     * The selection is tracked and passed to the view model before navigating to the map.
     */
    override fun onItemSelected(item: RouteDirection, isRecentItem: Boolean, isNearbyItem: Boolean) {
        UsageTracking.trackRouteDirectionSelected(item, isRecentItem, isNearbyItem)
        viewModel.onRouteDirectionSelected(item)

        // Moves from the search destination to the map destination with arguments built from a
        // ShowRouteDirection use case for this item.
        findNavController().safeNavigate(
            R.id.searchFragment,
            R.id.mapFragment,
            MapFragment.createMapUseCase(MapUseCase.ShowRouteDirection(item))
        )
    }
}

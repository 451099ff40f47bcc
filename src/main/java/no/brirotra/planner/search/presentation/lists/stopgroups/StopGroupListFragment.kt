/*
 * Shows stop groups from the activity-wide SearchViewModel in a RecyclerView, as search results,
 * as recent and nearby lists, or as an error or empty message. onCreateView creates the binding
 * and the list item mapper. onViewCreated then sets up the list and observes stopsGroupLists, and
 * every update rebuilds the whole item list. Row taps come back through onItemSelected, which
 * records the choice and opens the map. A long press on a recent row asks whether to remove it.
 * The binding exists only between onCreateView and onDestroyView.
 */
package no.brirotra.planner.search.presentation.lists.stopgroups

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnTouchListener
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.StopGroupListFragmentBinding
import no.brirotra.planner.errors.DefaultErrorMessageCreator
import no.brirotra.planner.errors.TextViewErrorHandler
import no.brirotra.planner.map.MapFragment
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.search.presentation.SearchViewModel
import no.brirotra.planner.search.presentation.lists.ListItemClickedCallback
import no.brirotra.planner.search.presentation.lists.ListItemMapper
import no.brirotra.planner.search.presentation.lists.SearchListItem
import no.brirotra.planner.search.presentation.lists.TurnOnPositionCallback
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.utils.DataWrapper
import no.brirotra.planner.utils.DialogFactory
import no.brirotra.planner.utils.PermissionHelper
import no.brirotra.planner.utils.safeNavigate
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

class StopGroupListFragment : Fragment(), ListItemClickedCallback<StopGroup>, TurnOnPositionCallback {

    private var _binding: StopGroupListFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!
    private lateinit var listAdapter: StopGroupListAdapter
    /**
     * Scoped to the activity, so this fragment shares its state with the activity's other users of
     * SearchViewModel.
     */
    private val viewModel: SearchViewModel by activityViewModels { SearchViewModel.Factory(requireContext()) }
    private lateinit var listItemMapper: ListItemMapper

    /**
     * Built on each use, from the error text view of the view that exists at that moment.
     */
    private val errorHandler : TextViewErrorHandler
        get() = TextViewErrorHandler(
            binding.errorLayout.errorText,
            DefaultErrorMessageCreator(requireContext())
        )

    @SuppressLint("ClickableViewAccessibility")
    private fun configureList() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // The fragment serves as both the item click callback and the turn-on-position callback.
        listAdapter = StopGroupListAdapter(this, this)
        binding.recyclerView.adapter = listAdapter

        // Any touch on the list is reported as scrolling; the event is not consumed
        binding.recyclerView.setOnTouchListener(OnTouchListener { _, _ ->
            viewModel.onListScrolled()
            // Returning false lets the RecyclerView go on handling the touch as a normal scroll or
            // click.
            false
        })
    }

    /**
     * Loading changes nothing, so the previous list or error stays on screen until Success or
     * Error arrives.
     */
    private fun handleStopGroupsUpdate(dataWrapper: DataWrapper<SearchViewModel.ListModel<StopGroup>>) {
        when (dataWrapper) {
            is DataWrapper.Success -> {
                updateList(
                    dataWrapper.data.searched,
                    dataWrapper.data.nearby,
                    dataWrapper.data.recent
                )
            }
            is DataWrapper.Loading -> {
            }
            is DataWrapper.Error -> {
                errorHandler.handleError(dataWrapper.exception)
                binding.errorLayout.layoutContainer.setVisible()
                // The list is hidden so that only the error message shows.
                binding.recyclerView.setGone()
            }
        }
    }

    /**
     * Appends recent items before nearby ones, so recent rows come first, and passes the current
     * position permission state to the nearby mapping.
     */
    private fun showDefaultLists(
        items: ArrayList<SearchListItem>,
        recent: List<StopGroup>,
        nearby: List<StopGroup>
    ) {
        items.addAll(
            listItemMapper.toRecent(
                recent
            )
        )
        items.addAll(
            listItemMapper.toNearby(
                nearby,
                PermissionHelper.positionIsAvailable(requireContext())
            )
        )
        binding.recyclerView.setVisible()
        binding.errorLayout.layoutContainer.setGone()
    }

    /**
     * A null searchResult means the default lists are shown. An empty list shows the no-stops
     * message, and a non-empty one shows only the search results. For example, null with 2 recent
     * and 3 nearby groups gives recent rows followed by nearby rows, while an empty list gives no
     * rows and the message.
     */
    private fun updateList(searchResult: List<StopGroup>?, nearby: List<StopGroup>, recent: List<StopGroup>) {
        val items: ArrayList<SearchListItem> = ArrayList()
        if (searchResult == null) {
            showDefaultLists(items, recent, nearby)
        } else if (searchResult.isEmpty()) {
            binding.recyclerView.setGone()
            binding.errorLayout.errorText.text = getString(R.string.no_stops_found)
            binding.errorLayout.layoutContainer.setVisible()
        } else {
            items.addAll(listItemMapper.toSearchResult(searchResult))
            binding.recyclerView.setVisible()
            binding.errorLayout.layoutContainer.setGone()
        }
        // Runs in every branch, so an empty result also clears the rows left from an earlier
        // update.
        listAdapter.setItemsList(items)
        // Each rebuilt list starts from its top row.
        binding.recyclerView.scrollToPosition(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = StopGroupListFragmentBinding.inflate(inflater, container, false)
        // Must be set here, before onViewCreated starts observing, because updateList uses it.
        listItemMapper = ListItemMapper.getStopGroupInstance(requireContext())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the fragment holds no destroyed views.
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
        // viewLifecycleOwner stops the observer when the view is destroyed, so updates never reach
        // a null binding.
        viewModel.stopsGroupLists.observe(viewLifecycleOwner) { searchStopsResult ->
            handleStopGroupsUpdate(searchStopsResult)
        }
    }

    override fun onItemLongClick(
        stopGroup: StopGroup,
        isRecentItem: Boolean,
        isNearbyItem: Boolean
    ) {
        // Only recent items can be removed, so a long press on any other row does nothing.
        if (isRecentItem) {
            DialogFactory.showRemoveRecentStopGroupConfirmDialog(requireActivity()) {
                viewModel.removeRecentStopGroup(stopGroup)
            }
        }
    }

    override fun onItemSelected(
        stopGroup: StopGroup,
        isRecent: Boolean,
        isNearby: Boolean
    ) {
        UsageTracking.trackStopSelected(
            stopGroup,
            isRecent,
            isNearby,
            false
        )
        // The view model is told about the selection before navigation leaves this screen.
        viewModel.onStopGroupSelected(stopGroup)
        val arguments : Bundle = MapFragment.createMapUseCase(MapUseCase.ShowStopGroup(stopGroup))
        // The map opens with a use case that shows the selected stop group.
        findNavController().safeNavigate(R.id.searchFragment, R.id.action_stopGroupsListFragment_to_mapFragment, arguments)
    }
}

/*
 * Shows the route-search form and the travel plans found for it, and acts as the View that
 * TravelPlanPresenter calls back into to fill the list, navigate and open dialogs. onCreate builds
 * the presenter from the argument bundle or from defaults (my position to an empty place,
 * departing now) and binds any saved view state. Place choices come back as fragment results from
 * RoutePlannerSearchFragment, and chosen times arrive through onDateTimeSet. Location updates come
 * from the activity-scoped LocationViewModel. The binding exists only between onCreateView and
 * onDestroyView, so several View callbacks check _binding and return early.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import no.brirotra.planner.R
import no.brirotra.planner.analytics.TrackerHelperTravelPlan
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.RoutePlannerFragmentBinding
import no.brirotra.planner.location.LocationViewModel
import no.brirotra.planner.main.MainActivity
import no.brirotra.planner.message.ServiceMessageActivity
import no.brirotra.planner.message.domain.Message
import no.brirotra.planner.routeplanner.OnDateTimeSetListener
import no.brirotra.planner.routeplanner.RoutePlannerTimeDialogFragment
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.search.RoutePlannerSearchFragment
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore
import no.brirotra.planner.routeplanner.travelplans.TravelPlanSearcher
import no.brirotra.planner.routeplanner.travelplans.details.TravelPlanDetailsFragment
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanListItem
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType
import no.brirotra.planner.routeplanner.travelplans.domain.WalkSpeed
import no.brirotra.planner.routeplanner.travelplans.presentation.adapter.TravelPlanListAdapter
import no.brirotra.planner.routeplanner.travelplans.presentation.adapter.TravelPlanSelectedCallback
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.AutomaticPositionTrigger
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.DesiredTravelDate
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.ParameterManuallySelectedTrigger
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.RefreshTrigger
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.TravelPlanContract
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.TravelPlanPresenter
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.TravelPlanSearchTrigger
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.ViewStartedOrCreatedTrigger
import no.brirotra.planner.routeplanner.travelplans.presentation.view.OccupancyDialog
import no.brirotra.planner.utils.ErrorHandler
import no.brirotra.planner.utils.HtmlTextUtils
import no.brirotra.planner.utils.TravelPlanDescriptionHelper
import no.brirotra.planner.views.MoreOptionsBottomSheet

/**
 * Route-planner screen: the from/to/time form on top of the found travel plans. The presenter owns
 * the search; this fragment renders the list and opens the place picker, time dialog, options sheet
 * and plan details.
 */
class RoutePlannerFragment : Fragment(), TravelPlanContract.View, OnDateTimeSetListener,
    OnRefreshClickedListener, TravelPlanSelectedCallback, TravelPlanItemClickedCallback {

    /**
     * True for the tab's own first screen. Other instances (opened from favourites or the map)
     * get a back button.
     */
    var defaultTravelPlanner: Boolean = false

    /**
     * Non-null only between onCreateView and onDestroyView. The binding accessor throws outside
     * that window, so callbacks that may run then read _binding directly.
     */
    private var _binding: RoutePlannerFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Created in onCreate, before any view exists, so one presenter serves every view this
     * fragment instance creates. onViewAttached and onViewDetached mark each view's lifetime.
     */
    private lateinit var presenter: TravelPlanPresenter
    /**
     * Replaced in every onViewCreated, so it must not be used before the first view exists.
     */
    private lateinit var listAdapter: TravelPlanListAdapter
    /**
     * Set when the options sheet opens. While it is set, the sheet's current values take
     * precedence over the stored options in the three option getters.
     */
    private var moreOptionsBottomSheet: MoreOptionsBottomSheet? = null

    /**
     * Scoped to the activity, so the fragments of that activity share one location source. The
     * factory runs only on first access, which needs an attached context.
     */
    private val locationViewModel: LocationViewModel by activityViewModels {
        LocationViewModel.Factory(requireContext())
    }

    /**
     * Registered in onStart and unregistered in onStop, so messages broadcast while the fragment
     * is stopped are not received here.
     */
    private val serviceMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra gives null, which hides the banner.
            showServiceMessage(intent.getSerializableExtra(MainActivity.BROADCAST_SERVICE_MESSAGE_EXTRA) as Message?)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Only an explicit argument changes the flag. A missing key keeps the current value, false
        // by default.
        if (args != null && args.containsKey(EXTRA_DEFAULT_TRAVEL_PLANNER)) {
            defaultTravelPlanner = args.getBoolean(EXTRA_DEFAULT_TRAVEL_PLANNER)
        }

        val context = requireContext()
        // Missing arguments fall back to a my-position place without coordinates as the start, an
        // empty place as the destination, departure as the time type, and now as the date. A later
        // location update fills in the my-position place through onLocation.
        presenter = TravelPlanPresenter(
            RouteFavoriteStore(context),
            MoreOptionsStore(context),
            TravelPlanSearcher(),
            args?.getSerializable(EXTRA_FROM_PLACE) as Place? ?: createMyLocationPlace(null),
            args?.getSerializable(EXTRA_TO_PLACE) as Place? ?: createEmptyPlace(),
            DesiredTravelDate.Now(),
            args?.getSerializable(EXTRA_TIME_TYPE) as TravelPlanTimeType? ?: TravelPlanTimeType.DEPARTURE,
            TrackerHelperTravelPlan()
        )
        // Hands the state written in onSaveInstanceState to the presenter at bind time, or null on
        // a fresh start, before any view is attached.
        presenter.bind(this, savedInstanceState?.getSerializable(KEY_VIEW_STATE) as TravelPlanViewState?)

        // The place picker answers through the activity's fragment manager.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            RoutePlannerSearchFragment.REQUEST_PLACE_FROM_LIST_KEY, this
        ) { _, result -> onPlaceResult(result) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = RoutePlannerFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment serves as every callback the adapter takes: two through the constructor and
        // the item-click callback set on the next line.
        listAdapter = TravelPlanListAdapter(TravelPlanDescriptionHelper(requireContext()), this, this)
        listAdapter.setTravelPlanItemClickedCallback(this)
        binding.routesList.layoutManager = LinearLayoutManager(requireContext())
        binding.routesList.adapter = listAdapter
        // The swipe spinner is stopped at once instead of staying until results arrive. The
        // refresh then searches only when the place choice is valid, scrolling to the top first.
        binding.swipeToRefresh.setOnRefreshListener {
            binding.swipeToRefresh.isRefreshing = false
            startSearchIfValidInput(true, RefreshTrigger())
        }
        binding.favoriteButton.setOnClickListener { presenter.toggleFavorite() }
        // Only non-default instances get a back action, which pops them off the navigation stack.
        if (!defaultTravelPlanner) {
            binding.toolbar.setBackButtonClickListener { findNavController().popBackStack() }
        }
        // Starts with only the search form row until the presenter supplies plans.
        clearList()

        // Tied to the view lifecycle, so a destroyed view stops receiving locations and a
        // recreated view observes afresh.
        locationViewModel.location.observe(viewLifecycleOwner) { location -> onLocation(location) }

        // Searches only when the presenter holds no plan list yet. A presenter that kept its plans
        // across view recreation therefore does not search again.
        presenter.onViewAttached()
        if (!presenter.hasTravelPLanList()) {
            startSearchIfValidInput(true, ViewStartedOrCreatedTrigger())
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.onViewStart()

        // Shows the message the activity already holds, since broadcasts sent while the fragment
        // was stopped were missed. With any other host activity the as? cast gives null and the
        // banner is hidden.
        showServiceMessage((activity as? MainActivity)?.serviceMessage)
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(serviceMessageReceiver, IntentFilter(MainActivity.BROADCAST_SERVICE_MESSAGE))

        UsageTracking.trackScreenView(this)
    }

    override fun onStop() {
        super.onStop()
        presenter.onViewStop()
        // Pairs with the registration in onStart, so the receiver never outlives the started
        // state.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(serviceMessageReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under KEY_VIEW_STATE, and onCreate passes it back to presenter.bind.
        outState.putSerializable(KEY_VIEW_STATE, presenter.createSaveState())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is told before the binding is dropped, and the presenter itself stays for
        // this instance's next view.
        presenter.onViewDetached()
        _binding = null
    }

    // region TravelPlanContract.View
    override fun getTransportationOptions(): Map<String, Boolean> =
        moreOptionsBottomSheet?.collectCheckboxValues() ?: presenter.loadTransportationOptions()

    /**
     * As with the other two option getters, the open sheet's values come first. Without a sheet,
     * the presenter's stored value is used.
     */
    override fun getMaximumWalkSpeed(): WalkSpeed =
        moreOptionsBottomSheet?.collectMaximumWalkSpeed() ?: presenter.loadWalkSpeed()

    override fun getChangeoverMinutes(): Int =
        moreOptionsBottomSheet?.collectChangeoverMinutes() ?: presenter.loadChangeoverMinutes()

    override fun setListContent(items: List<TravelPlanListItem>) {
        // Results that arrive after the view is gone are dropped.
        if (_binding == null) return
        // A copy, so adding the no-results row leaves the caller's list unchanged.
        val content = items.toMutableList()
        // A search that found nothing gets the empty-result row under the form.
        if (content.size == 1 && !presenter.showProgressBar()) {
            // A size of one means only the form row came back. Checking the progress bar keeps
            // this row away while a search is still running.
            content.add(TravelPlanListItem.NoResultsFoundItem())
        }
        listAdapter.setItemsList(content)
        refreshFavoriteButton()
        // The first plans that show occupancy bring its explanation, once.
        val occupancyDialogStore = OccupancyDialogStore(requireContext())
        // A single step with an occupancy value, in any plan, is enough. The store's flag is saved
        // before the dialog is shown.
        if (items.any { it is TravelPlanListItem.TravelPlanItem && it.travelPlan.travelSteps.any { step -> step.occupancy != null } }
            && occupancyDialogStore.shouldShowOccupancyDialog()) {
            occupancyDialogStore.saveHasShownOccupancyDialog()
            OccupancyDialog.showOccupancyDialog(this)
        }
    }

    override fun clearList() {
        if (_binding == null) return
        // Leaves only the search form row, which reads its places and time from the presenter.
        listAdapter.setItemsList(listOf<TravelPlanListItem>(TravelPlanListItem.SearchItem(presenter)))
        refreshFavoriteButton()
    }

    override fun selectFromLocation(place: Place?) {
        // The request code goes to the picker and comes back in its result, which is how
        // onPlaceResult tells a from choice from a to choice.
        findNavController().navigate(
            R.id.routePlannerSearchFragment,
            RoutePlannerSearchFragment.getArgs(place, getString(R.string.route_planner_from_title), REQUEST_FROM)
        )
    }

    override fun selectToLocation(place: Place?) {
        findNavController().navigate(
            R.id.routePlannerSearchFragment,
            RoutePlannerSearchFragment.getArgs(place, getString(R.string.route_planner_to_title), REQUEST_TO)
        )
    }

    override fun startDetailsFragment(fromPlace: Place, toPlace: Place, travelPlan: TravelPlan,
                                      travelPlanTimeType: TravelPlanTimeType) {
        // Opens the details screen with both places, the chosen plan and the time type, so it can
        // show them.
        findNavController().navigate(
            R.id.routeplanner_travelplans_fragment,
            TravelPlanDetailsFragment.getArgs(fromPlace, toPlace, travelPlan, travelPlanTimeType)
        )
    }

    override fun showBottomSheet() {
        // A new sheet is built each time. Keeping the reference makes the option getters read from
        // it.
        val sheet = MoreOptionsBottomSheet()
        sheet.initializePresenter(presenter)
        moreOptionsBottomSheet = sheet
        sheet.show(childFragmentManager, MORE_OPTIONS_TAG)
    }

    override fun hideBottomSheet() {
        // Does nothing when no sheet has been opened.
        moreOptionsBottomSheet?.hide()
    }

    override fun showTimeDialog() {
        // The dialog opens on the presenter's current date and time type.
        val dialog = RoutePlannerTimeDialogFragment.newInstance(presenter.getTravelDate(), presenter.getTravelPlanTimeType())
        // This fragment becomes the dialog's target. It implements OnDateTimeSetListener, whose
        // methods below pass the result to the presenter or the snackbar.
        dialog.setTargetFragment(this, 0)
        dialog.show(parentFragmentManager, TIME_DIALOG_TAG)
    }

    override fun showErrorOnSnackBar(throwable: Throwable) {
        // Without a view there is nothing to anchor the snackbar to, so the error is not shown.
        val root = _binding?.root ?: return
        Snackbar.make(root, ErrorHandler(requireContext()).getMessageForError(throwable), Snackbar.LENGTH_LONG).show()
    }

    override fun refreshSearchView() {
        if (_binding == null) return
        // Position 0 is the search form row, redrawn so it shows the presenter's current places
        // and time.
        listAdapter.notifyItemChanged(0)
        refreshFavoriteButton()
    }

    /**
     * Searches when both places are chosen and differ; otherwise only the form is shown.
     */
    override fun startSearchIfValidInput(isScrolledToTop: Boolean, trigger: TravelPlanSearchTrigger) {
        // The list is scrolled before loadRoute runs. With an invalid pair, the form and favourite
        // button are still redrawn, for example to show a newly picked start place.
        if (isValidPlaceSelection(presenter.getFromLocation(), presenter.getToLocation())) {
            if (isScrolledToTop) {
                _binding?.routesList?.scrollToPosition(0)
            }
            presenter.loadRoute(trigger)
        } else {
            refreshSearchView()
        }
    }
    // endregion

    override fun onDateTimeSet(desiredTravelDate: DesiredTravelDate, travelType: TravelPlanTimeType) {
        // Passes the chosen date and time type straight to the presenter, which decides whether to
        // search again.
        presenter.handleNewTime(desiredTravelDate, travelType)
    }

    override fun onDateTimeSetError(exception: Exception) {
        showErrorOnSnackBar(exception)
    }

    override fun refreshOptionClicked() {
        // Keeps the current time type but resets the date to now.
        presenter.handleNewTime(DesiredTravelDate.Now(), presenter.getTravelPlanTimeType())
    }

    override fun onTravelPlanSelected(travelPlan: TravelPlan) {
        presenter.onTravelPlanSelected(travelPlan)
    }

    override fun onMessageListClicked(messageList: List<Message>) {
        startActivity(ServiceMessageActivity.createLaunchIntent(context, messageList))
    }

    override fun onOccupancyClicked() {
        OccupancyDialog.showOccupancyDialog(this)
    }

    private fun onPlaceResult(result: Bundle) {
        // A result without a place is ignored.
        val place = result.getSerializable(RoutePlannerSearchFragment.RESULT_PLACE) as Place? ?: return
        // A result origin other than REQUEST_FROM or REQUEST_TO is ignored as well.
        when (result.getInt(RoutePlannerSearchFragment.RESULT_REQUEST_ORIGIN)) {
            REQUEST_FROM -> presenter.handleNewFromLocationResult(place, ParameterManuallySelectedTrigger())
            REQUEST_TO -> presenter.handleNewToLocationResult(place, ParameterManuallySelectedTrigger())
        }
    }

    /**
     * A "my location" place gets the first position fix; later fixes do not restart the search.
     */
    private fun onLocation(location: Location) {
        // The start is checked first, so each location update fills at most one end. If both ends
        // were my position, this update fills only the start.
        if (presenter.getFromLocation().isMyLocation && !presenter.getFromLocation().hasValidLocation()) {
            presenter.handleNewFromLocationResult(createMyLocationPlace(location), AutomaticPositionTrigger())
        } else if (presenter.getToLocation().isMyLocation && !presenter.getToLocation().hasValidLocation()) {
            presenter.handleNewToLocationResult(createMyLocationPlace(location), AutomaticPositionTrigger())
        }
    }

    private fun refreshFavoriteButton() {
        // The button is shown only for a pair that isValidPlaceSelection accepts. Its filled or
        // empty state comes from presenter.favorite().
        val valid = isValidPlaceSelection(presenter.getFromLocation(), presenter.getToLocation())
        binding.favoriteButton.visibility = if (valid) View.VISIBLE else View.GONE
        binding.favoriteButton.setFavoriteState(presenter.favorite())
    }

    private fun showServiceMessage(message: Message?) {
        // Does nothing without a view.
        val serviceMessage = _binding?.serviceMessage ?: return
        // A null message, or one without maintenance content, hides the banner.
        if (message != null && message.maintenanceMessageHasContent()) {
            serviceMessage.text = HtmlTextUtils.fromHtml(message.shortMessage)
            serviceMessage.visibility = View.VISIBLE
            serviceMessage.setOnClickListener {
                startActivity(ServiceMessageActivity.createLaunchIntent(context, message))
            }
        } else {
            serviceMessage.visibility = View.GONE
        }
    }

    /**
     * Called with null from onCreate and with each location from onLocation. Without a location,
     * no coordinates are set.
     */
    private fun createMyLocationPlace(location: Location?): Place = Place(Place.MY_LOCATION_ID).apply {
        description = requireContext().getString(R.string.routeplanner_my_position)
        if (location != null) {
            latitude = location.latitude
            longitude = location.longitude
        }
    }

    /**
     * The placeholder destination, showing the select-a-place label.
     */
    private fun createEmptyPlace(): Place = Place(Place.EMPTY_PLACE_ID).apply {
        description = requireContext().getString(R.string.routeplanner_select_place)
    }

    companion object {
        /**
         * Argument keys that onCreate reads and that the argument builders below write.
         */
        private const val EXTRA_FROM_PLACE = "EXTRA_FROM_PLACE"
        private const val EXTRA_TO_PLACE = "EXTRA_TO_PLACE"
        private const val EXTRA_TIME_TYPE = "EXTRA_TIME_TYPE"
        private const val EXTRA_DEFAULT_TRAVEL_PLANNER = "EXTRA_DEFAULT_TRAVEL_PLANNER"
        private const val KEY_VIEW_STATE = "TRAVEL_PLAN_VIEW_STATE"
        private const val MORE_OPTIONS_TAG = "moreOptions"
        private const val TIME_DIALOG_TAG = "timeDialog"
        /**
         * Request codes that come back from the place picker as the result origin.
         */
        const val REQUEST_FROM = 1
        const val REQUEST_TO = 2

        /**
         * A place without coordinates, an empty place, or the same place at both ends cannot be
         * searched. "My location" needs its position fix first.
         */
        @JvmStatic
        fun isValidPlaceSelection(from: Place?, to: Place?): Boolean = when {
            // Checked in order. A my-position start with an empty destination fails here already,
            // and two my-position ends fail before coordinates are looked at. Only located places
            // whose locations differ by hasEqualLocation pass.
            from == null || to == null || from.isEmptyPlace || to.isEmptyPlace -> false
            from.isMyLocation && to.isMyLocation -> false
            !from.hasValidLocation() || !to.hasValidLocation() -> false
            else -> !from.hasEqualLocation(to)
        }

        @JvmStatic
        fun getArgs(from: Place, to: Place, timeType: TravelPlanTimeType, defaultTravelPlanner: Boolean) = Bundle().apply {
            putSerializable(EXTRA_FROM_PLACE, from)
            putSerializable(EXTRA_TO_PLACE, to)
            putSerializable(EXTRA_TIME_TYPE, timeType)
            putBoolean(EXTRA_DEFAULT_TRAVEL_PLANNER, defaultTravelPlanner)
        }

        @JvmStatic
        fun getToPlaceArgs(place: Place) = Bundle().apply { putSerializable(EXTRA_TO_PLACE, place) }

        @JvmStatic
        fun getFromPlaceArgs(place: Place) = Bundle().apply { putSerializable(EXTRA_FROM_PLACE, place) }
    }
}

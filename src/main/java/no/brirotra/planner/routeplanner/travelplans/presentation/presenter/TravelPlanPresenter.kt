/*
 * Drives a route-planning screen by holding the current from/to places, desired time, time type
 * and the last fetched travel plans. Searches flow through a debounced subject that switch-maps
 * onto the searcher, and each result replaces the cached plans. The plans are then rebuilt into
 * list rows for the view. "Load more" appends plans fetched from a reference time one minute past
 * the current results. Favorite state is read and toggled through the favorite store, with those
 * subscriptions collected in a composite that is released on detach. bind must run before any
 * method that touches the view.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.presenter

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Date
import java.util.concurrent.TimeUnit

import no.brirotra.planner.analytics.TrackerHelperTravelPlan
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.storage.FromToTuple
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore
import no.brirotra.planner.routeplanner.travelplans.TravelPlanSearcher
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanListItem
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType
import no.brirotra.planner.routeplanner.travelplans.domain.WalkSpeed
import no.brirotra.planner.routeplanner.travelplans.presentation.MoreOptionsPresenter
import no.brirotra.planner.routeplanner.travelplans.presentation.MoreOptionsStore
import no.brirotra.planner.routeplanner.travelplans.presentation.TravelPlanViewState
import no.brirotra.planner.routeplanner.travelplans.presentation.adapter.TravelPlanSearchContract
import no.brirotra.planner.utils.BrirotraDateUtils
import org.apache.commons.lang3.time.DateUtils

/**
 * The constructor values are only starting values: bind may overwrite the places, date, plans and
 * favorite flag from saved state, and the location, time and swap handlers replace them later.
 */
internal class TravelPlanPresenter(private val favoriteStore: RouteFavoriteStore,
                                   private val moreOptionsStore: MoreOptionsStore,
                                   private val searcher: TravelPlanSearcher,
                                   private var fromPlace: Place,
                                   private var toPlace: Place,
                                   private var desiredTravelDate: DesiredTravelDate,
                                   private var timeType: TravelPlanTimeType,
                                   private val trackerHelper: TrackerHelperTravelPlan) :
        TravelPlanContract.Presenter,
        TravelPlanSearchContract.Presenter,
        MoreOptionsPresenter {

    companion object {
        /**
         * In milliseconds: 60,000 for one minute, and 86,400,000 for twenty-four hours, the value
         * used for the lower bound of the travel date.
         */
        private const val ONE_MINUTE: Long = 1000 * 60
        private const val TWENTY_FOUR_HOURS: Long = ONE_MINUTE * 60 * 24
    }

    /**
     * Holds only the favorite add/remove/lookup subscriptions; search and load-more use their own
     * disposables.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Carries triggers from loadRoute into the search chain; a PublishSubject does not replay, so
     * a trigger emitted while no search subscription exists is lost.
     */
    private val searchTriggerSubject: PublishSubject<TravelPlanSearchTrigger> by lazy {
        PublishSubject.create<TravelPlanSearchTrigger>()
    }

    /**
     * Returns the cached flag, which loadIsFavorite, addFavorite, removeFavorite or restored state
     * keep current.
     */
    override fun favorite(): Boolean = isFavorite

    /**
     * Empty places and "my location" are not offered as a preselection, so the picker opens
     * without one.
     */
    override fun fromLocationClicked() {
        val validPreSelection: Place? = getValidPreSelection(fromPlace)
        view.selectFromLocation(validPreSelection)
    }

    /**
     * Set by bind; any call that reaches the view before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: TravelPlanContract.View
    /**
     * Mutated in place: a search result replaces it, load more appends to it, startSearch empties
     * it, and bind fills it from saved state.
     */
    private val currentTravelPlans: ArrayList<TravelPlan> = ArrayList()

    override fun getFromLocation(): Place = fromPlace

    override fun getToLocation(): Place = toPlace

    override fun getTravelDate(): DesiredTravelDate = desiredTravelDate

    override fun getTravelPlanTimeType(): TravelPlanTimeType = timeType

    /**
     * Only stores the place; the network search runs when the view answers startSearchIfValidInput
     * and a trigger reaches loadRoute.
     */
    override fun handleNewToLocationResult(newTo: Place, searchTrigger: TravelPlanSearchTrigger) {
        toPlace = newTo
        startSearch(searchTrigger)
    }

    override fun handleNewFromLocationResult(newFrom: Place, searchTrigger: TravelPlanSearchTrigger) {
        fromPlace = newFrom
        startSearch(searchTrigger)
    }

    /**
     * Time changes always count as a manual parameter change, whatever caused them.
     */
    override fun handleNewTime(newDate: DesiredTravelDate, newTimeType: TravelPlanTimeType) {
        desiredTravelDate = newDate
        timeType = newTimeType
        startSearch(ParameterManuallySelectedTrigger())
    }

    override fun hasTravelPLanList(): Boolean = currentTravelPlans.isNotEmpty()

    /**
     * Saved state is applied only when no plans are cached, so a presenter that already has
     * results keeps them over an older snapshot. A new search subscription is created on every
     * bind.
     */
    override fun bind(view: TravelPlanContract.View, state: TravelPlanViewState?) {
        this.view = view

        if (state != null && currentTravelPlans.isEmpty()) {
            fromPlace = state.fromPlace
            toPlace = state.toPlace
            desiredTravelDate = state.desiredTravelDate
            currentTravelPlans.addAll(state.travelPlans)
            isFavorite = state.isFavorite
        }

        createSearchDisposable(view)
    }

    /**
     * False until a favorite lookup or restored state says otherwise.
     */
    private var isFavorite: Boolean = false

    /**
     * Tracking happens before the store call, so it is recorded even if storing fails; on failure
     * the flag stays unchanged and the error goes to the snackbar.
     */
    private fun addFavorite() {
        trackerHelper.trackFavoriteAdded()
        val addFavoriteDisposable = favoriteStore.rxStoreFavorite(FromToTuple(fromPlace, toPlace))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                Action {
                    isFavorite = true
                    view.refreshSearchView()
                },
                Consumer { throwable -> view.showErrorOnSnackBar(throwable) }
            )
        compositeDisposable.add(addFavoriteDisposable)
    }

    /**
     * Example: plans P1 and P2 on one day and P3 on the next give Search, ButtonHeader(P1), P1,
     * P2, Header(P3), P3, LoadMore. An empty list gives only the search row, with no load-more
     * row.
     */
    private fun assembleTravelListItems(travelPlans: List<TravelPlan>,
                                        hideLoadMoreButton: Boolean = false): ArrayList<TravelPlanListItem> {
        val listItems = ArrayList<TravelPlanListItem>()
        listItems.add(TravelPlanListItem.SearchItem(this))

        if (travelPlans.isNotEmpty()) {
            listItems.add(TravelPlanListItem.ButtonHeaderItem(travelPlans.first()))

            // Two calendars are reused for every adjacent pair rather than created per iteration;
            // the day comparison follows the calendars getCalendarForNorway returns.
            val firstCal = BrirotraDateUtils.getCalendarForNorway()
            val secondCal = BrirotraDateUtils.getCalendarForNorway()

            for (i in 0 until travelPlans.size) {
                val currentTp = travelPlans[i]
                listItems.add(TravelPlanListItem.TravelPlanItem(currentTp))
                // The last plan has no successor, so no header can follow it.
                if (i < travelPlans.size - 1) {
                    val nextTp = travelPlans[i + 1]
                    firstCal.time = currentTp.startTime
                    secondCal.time = nextTp.startTime
                    // A day header is inserted where consecutive plans start on different days
                    if (!DateUtils.isSameDay(firstCal, secondCal)) {
                        listItems.add(TravelPlanListItem.HeaderItem(nextTp))
                    }
                }
            }

            // When plans exist, the load-more row is always last; the flag only decides whether
            // its button shows.
            listItems.add(TravelPlanListItem.LoadMoreItem(this, hideLoadMoreButton))
        }

        return listItems
    }

    /**
     * Set by loadRoute and cleared when the search emits a result or an error; showProgressBar
     * reports it. Load more leaves it untouched.
     */
    private var isLoading = false
    /**
     * Written by loadMoreRoutes just before createLoadMoreDisposable, whose doNetworkLoadMore
     * reads it as the query time.
     */
    private var loadMoreTime: Date? = null
    private var loadMoreDisposable: Disposable? = null

    // Departures continue one minute after the latest start, arrivals one minute before the earliest end
    private fun calculateLoadMoreTimeReference(): Date? {
        // Example: departures starting 10:05 and 10:15 give 10:16; arrivals ending 11:40 and 12:10
        // give 11:39. The result is null when no plans are cached.
        return when (timeType) {
            TravelPlanTimeType.DEPARTURE -> {
                currentTravelPlans
                    .maxByOrNull { it.startTime }
                    ?.startTime
                    ?.let { plusOneMinute(it) }
            }
            TravelPlanTimeType.ARRIVAL -> {
                currentTravelPlans
                    .minByOrNull { it.endTime }
                    ?.endTime
                    ?.let { minusOneMinute(it) }
            }
        }
    }

    /**
     * Each call replaces loadMoreDisposable. A failure is tracked as a search failure and leaves
     * the list as it was.
     */
    private fun createLoadMoreDisposable(view: TravelPlanContract.View) {
        loadMoreDisposable = doNetworkLoadMore()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { newTravelPlans ->
                trackerHelper.trackRoutePlannerLoadMoreSuccess(newTravelPlans)
                // An empty page means there is nothing further in that direction, so the button is
                // hidden.
                val hideLoadMoreButton = newTravelPlans.isEmpty()
                currentTravelPlans.addAll(newTravelPlans)
                assembleTravelListItems(currentTravelPlans, hideLoadMoreButton)
            }
            .subscribe(
                Consumer { listItems -> view.setListContent(listItems) },
                Consumer { throwable ->
                    trackerHelper.trackRoutePlannerSearchFailed()
                    view.showErrorOnSnackBar(throwable)
                    view.refreshSearchView()
                }
            )
    }

    /**
     * Triggers within 300 ms collapse into the last one, and switchMap drops an in-flight search
     * when a newer trigger arrives. The trigger value itself is ignored, and an error ends this
     * subscription.
     */
    private fun createSearchDisposable(view: TravelPlanContract.View) {
        searchDisposable = searchTriggerSubject
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.io())
            .switchMap {
                // Arguments are read when the debounced trigger fires, so the latest places, date
                // and options are used.
                doNetworkSearch()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                trackerHelper.trackRoutePlannerSearchSuccess(it)
                // A new search replaces the list instead of extending it.
                currentTravelPlans.clear()
                currentTravelPlans.addAll(it)
                assembleTravelListItems(currentTravelPlans, false)
            }
            .subscribe(Consumer { listItems ->
                    isLoading = false
                    view.setListContent(listItems)
               }, Consumer { throwable: Throwable ->
                    trackerHelper.trackRoutePlannerSearchFailed()
                    isLoading = false
                    view.showErrorOnSnackBar(throwable)
                    view.refreshSearchView()
               }
            )
    }

    private var searchDisposable: Disposable? = null

    private fun doNetworkLoadMore(): Single<List<TravelPlan>> {
        // Single.fromObservable fails if the searcher emits no item or more than one; the query
        // uses loadMoreTime instead of the desired date.
        return Single.fromObservable(searcher.rxPlanRoute(fromPlace, toPlace, loadMoreTime, timeType,
            activeTransportationOptions(), getChangeoverTimeAsSeconds(), getMaxWalkSpeed()))
    }

    private fun doNetworkSearch(): Observable<List<TravelPlan>> {
        return searcher.rxPlanRoute(fromPlace, toPlace, desiredTravelDate.date, timeType,
            activeTransportationOptions(), getChangeoverTimeAsSeconds(), getMaxWalkSpeed())
    }

    /**
     * The earliest travel date accepted is now minus 24 hours.
     */
    private fun earliestAllowed(): Date = minus24Hours(BrirotraDateUtils.nowForNorway())

    private fun getChangeoverTimeAsSeconds(): String {
        // Minutes become a seconds string, e.g. 2 minutes gives "120".
        return (moreOptionsStore.loadChangeoverMinutes() * 60).toString()
    }

    private fun getValidPreSelection(locationCandidate: Place?): Place? {
        return when {
            locationCandidate == null -> null
            locationCandidate.isEmptyPlace() -> null
            locationCandidate.isMyLocation() -> null
            else -> locationCandidate
        }
    }

    /**
     * Keeps only the enabled keys, e.g. {bus=true, train=false, ferry=true} gives "bus,ferry", in
     * the map's iteration order.
     */
    private fun activeTransportationOptions(): String {
        return moreOptionsStore.loadTransportationOptions()
            .filterValues { it }
            .keys
            .joinToString(",")
    }

    private fun getMaxWalkSpeed(): WalkSpeed {
        return moreOptionsStore.loadMaximumWalkSpeed()
    }

    private fun hideLoadMoreButtonFromTravelPlanList() {
        // Rebuilds the whole list with the load-more button hidden.
        val listItems = assembleTravelListItems(currentTravelPlans, true)
        view.setListContent(listItems)
    }

    /**
     * The comparison is strict: a date exactly at the lower bound still counts as allowed.
     */
    private fun isTooFarInThePast(date: Date): Boolean = date.before(earliestAllowed())

    /**
     * Runs on each view start and each new search, since the from/to pair may have changed; the
     * result replaces the cached flag.
     */
    private fun loadIsFavorite() {
        val getIsFavorite = favoriteStore.rxIsFavorite(FromToTuple(fromPlace, toPlace))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Consumer { favoriteResult ->
                isFavorite = favoriteResult
                view.refreshSearchView()
            }, Consumer { view.showErrorOnSnackBar(it) })

        compositeDisposable.add(getIsFavorite)
    }

    private fun loadMoreRoutes() {
        // Does nothing when no plans are cached; a missing reference time hides the button instead
        // of searching.
        if (currentTravelPlans.isNotEmpty()) {
            loadMoreTime = calculateLoadMoreTimeReference()

            if (loadMoreTime != null) {
                trackerHelper.trackLoadMoreExecuted(fromPlace, toPlace)
                createLoadMoreDisposable(view)
            } else {
                hideLoadMoreButtonFromTravelPlanList()
            }
        }
    }

    private fun minus24Hours(date: Date): Date = Date(date.time - TWENTY_FOUR_HOURS)

    private fun minusOneMinute(date: Date): Date = Date(date.time - ONE_MINUTE)

    private fun plusOneMinute(date: Date): Date = Date(date.time + ONE_MINUTE)

    override fun loadChangeoverMinutes(): Int {
        return moreOptionsStore.loadChangeoverMinutes()
    }

    override fun loadDefaultChangeoverMinutes(): Int {
        return moreOptionsStore.loadDefaultChangeoverMinutes()
    }

    override fun loadDefaultTransportationOptions(): Map<String, Boolean> {
        return moreOptionsStore.loadDefaultTransportationOptions()
    }

    override fun loadDefaultWalkSpeed(): WalkSpeed {
        return moreOptionsStore.loadDefaultMaximumWalkSpeed()
    }

    override fun isDefaultOptions(): Boolean {
        return moreOptionsStore.areUserOptionsDefault()
    }

    override fun loadRoute(searchTrigger: TravelPlanSearchTrigger) {
        // A pending load more is cancelled so that its page cannot append to the list this search
        // is about to replace.
        loadMoreDisposable?.dispose()
        trackerHelper.trackRoutePlannerSearchExecuted(fromPlace, toPlace)
        isLoading = true
        view.refreshSearchView()
        triggerSearchDisposable(searchTrigger)
    }

    override fun loadTransportationOptions(): Map<String, Boolean> {
        return moreOptionsStore.loadTransportationOptions()
    }

    override fun loadWalkSpeed(): WalkSpeed {
        return moreOptionsStore.loadMaximumWalkSpeed()
    }

    override fun onLoadMoreClicked() {
        loadMoreRoutes()
    }

    override fun onMoreOptionsClicked() {
        view.showBottomSheet()
    }

    override fun onMoreOptionsSaved() {
        view.hideBottomSheet()

        // The new values are read from the view and persisted before the search restarts, so the
        // search reads the saved options.
        val newTransportationOptions = view.getTransportationOptions()
        val newChangeoverTime = view.getChangeoverMinutes()
        val newWalkSpeed = view.getMaximumWalkSpeed()

        moreOptionsStore.saveTransportationOptions(newTransportationOptions)
        moreOptionsStore.saveChangeoverMinutes(newChangeoverTime)
        moreOptionsStore.saveMaximumWalkSpeed(newWalkSpeed)

        startSearch(MoreOptionsSavedTrigger())
    }

    override fun onTravelPlanSelected(travelPlan: TravelPlan) {
        view.startDetailsFragment(fromPlace, toPlace, travelPlan, timeType)
    }

    override fun onViewAttached() {
    }

    override fun onViewDetached() {
        // All three subscriptions are released here; the next trigger creates the search
        // subscription again. The composite is cleared, not disposed, so it takes new work after
        // a re-attach.
        compositeDisposable.clear()
        searchDisposable?.dispose()
        loadMoreDisposable?.dispose()
    }

    /**
     * Refreshes the time and favorite state, then redraws cached plans unless a search is still
     * running, whose result will redraw them.
     */
    override fun onViewStart() {
        updateTimeIfNeeded()
        loadIsFavorite()
        if (!isLoading && currentTravelPlans.isNotEmpty()) {
            view.setListContent(assembleTravelListItems(currentTravelPlans, false))
        }
    }

    override fun onViewStop() {
    }

    override fun showProgressBar(): Boolean = isLoading

    /**
     * Swapping starts a new search for the reversed direction and reloads the favorite flag for
     * the new pair.
     */
    override fun swapButtonClicked() {
        val tempFromPlace: Place = fromPlace
        fromPlace = toPlace
        toPlace = tempFromPlace
        startSearch(ParameterManuallySelectedTrigger())
    }

    override fun toLocationClicked() {
        val validPreSelection: Place? = getValidPreSelection(toPlace)
        view.selectToLocation(validPreSelection)
    }

    override fun toggleFavorite() {
        // The branch follows the cached flag, which only changes once the store call succeeds.
        if (isFavorite) {
            removeFavorite()
        } else {
            addFavorite()
        }
    }

    override fun updateTimeIfNeeded() {
        when {
            // "Now" is replaced by a fresh instance so that its date reflects the current moment;
            // this branch does not refresh the view.
            desiredTravelDate is DesiredTravelDate.Now -> {
                desiredTravelDate = DesiredTravelDate.Now()
            }

            // A specific date older than 24 hours is moved up to now minus 24 hours, e.g. two days
            // ago becomes yesterday at this time; newer dates are kept.
            isTooFarInThePast(desiredTravelDate.date) -> {
                setTimeToEarliestAllowed()
                view.refreshSearchView()
            }
        }
    }

    override fun whenTravelTimeClicked() {
        view.showTimeDialog()
    }

    private fun removeFavorite() {
        trackerHelper.trackFavoriteRemoved()
        val removeFavoriteDisposable = favoriteStore.rxRemoveFavorite(FromToTuple(fromPlace, toPlace))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(Action {
                isFavorite = false
                view.refreshSearchView()
            })
            { throwable -> view.showErrorOnSnackBar(throwable) }

        compositeDisposable.add(removeFavoriteDisposable)
    }

    private fun setTimeToEarliestAllowed() {
        desiredTravelDate = DesiredTravelDate.SpecificDate(earliestAllowed())
    }

    /**
     * Empties the cached plans and the list before asking the view to validate input and start a
     * search, then reloads the favorite flag for the current pair.
     */
    private fun startSearch(searchTrigger: TravelPlanSearchTrigger) {
        currentTravelPlans.clear()
        view.clearList()
        view.startSearchIfValidInput(true, searchTrigger)
        loadIsFavorite()
    }

    private fun triggerSearchDisposable(searchTrigger: TravelPlanSearchTrigger) {
        val disposable: Disposable? = searchDisposable
        // After detach, or after an error that ended the chain, the old subscription is disposed,
        // so a new one is built before the trigger is emitted; without this the trigger would be
        // lost.
        if (disposable != null && disposable.isDisposed) {
            createSearchDisposable(view)
        }
        searchTriggerSubject.onNext(searchTrigger)
    }

    fun createSaveState(): TravelPlanViewState {
        // The snapshot holds the places, date, favorite flag and cached plans, which bind reads
        // back when the list is empty.
        return TravelPlanViewState(fromPlace, toPlace, desiredTravelDate, isFavorite, currentTravelPlans)
    }
}

/*
 * Drives the detail screen for one travel plan by keeping a single view state and re-rendering the
 * whole state after every favorite lookup, favorite toggle and plan refresh. Store, updater and
 * share calls run on the IO scheduler and deliver their results on the main thread. Refreshes
 * happen on start, every 30 seconds and on each update-button click. Calls must come in order:
 * bind sets the view, onViewAttached creates the container that the favorite toggles need,
 * onViewStart begins loading, and onViewStop and onViewDetached dispose the subscriptions.
 */
package no.brirotra.planner.routeplanner.travelplans.details

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore
import no.brirotra.planner.routeplanner.travelplans.TravelPlanSharer
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdater
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType
import no.brirotra.planner.usersaved.Travel
import no.brirotra.planner.utils.ErrorHandler
import java.util.concurrent.TimeUnit

class TravelPlanDetailsPresenter(private val favoriteStore: TravelFavoriteStore,
                                 private val fromPlace: Place?,
                                 private val toPlace: Place?,
                                 private val travelPlan: TravelPlan?,
                                 private val planType: TravelPlanTimeType?,
                                 private val travelPlanUpdater: TravelPlanUpdater) : TravelPlanDetailsContract.Presenter {

    /**
     * Because this is lateinit, any render or message sent before bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var view: TravelPlanDetailsContract.View
    /**
     * Each new state copies isLoading from this one, so a favorite change rendered during a
     * refresh keeps the spinner showing.
     */
    private var currentViewState: TravelPlanDetailsViewState? = null
    /**
     * Decides whether a click adds or removes, and is copied into every state that refreshes and
     * errors build.
     */
    private var isFavorite: Boolean = false

    /**
     * Subscriptions made while this is null are not tracked, because loadIsFavorite,
     * updateTravelPlan and share use ?.; add and remove use !! and throw if the view was never
     * attached.
     */
    private var compositeDisposable: CompositeDisposable? = null
    /**
     * Kept apart from compositeDisposable so onViewStop stops only the refresh stream, while
     * favorite and share requests run until detach.
     */
    private var updateDisposable: Disposable? = null

    override fun getFromPlace(): Place? = fromPlace

    override fun getToPlace(): Place? = toPlace

    override fun getTravelPlan(): TravelPlan? = travelPlan

    private fun addFavorite() {
        // The favorite is identified by a Travel built from the plan, both places and the plan
        // type.
        val disposable = favoriteStore.rxStoreFavorite(Travel(travelPlan, fromPlace, toPlace, planType))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Set before rendering, so the next click takes the remove branch.
                isFavorite = true
                currentViewState = TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace,
                    currentViewState?.isLoading ?: false, true, null)
                view.render(currentViewState)
            }) { throwable ->
                currentViewState = TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace,
                    currentViewState?.isLoading ?: false, isFavorite, throwable)
                // A failure keeps the previous isFavorite and passes the throwable inside the
                // state for the view to present.
                view.render(currentViewState)
            }
        compositeDisposable!!.add(disposable)
    }


    private fun handleException(context: Context, throwable: Throwable) {
        // Every handled error is reported to Crashlytics before the user sees the message from
        // ErrorHandler.
        FirebaseCrashlytics.getInstance().recordException(throwable)
        val errorHandler = ErrorHandler(context)
        val errorMessages = errorHandler.getMessageForError(throwable)
        view.showMessage(errorMessages)
    }


    private fun loadIsFavorite() {
        val disposable = favoriteStore.rxIsFavorite(Travel(travelPlan, fromPlace, toPlace, planType))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ isFavorite ->
                this.isFavorite = isFavorite

                // The stored answer replaces any earlier value, and the error slot is cleared.
                currentViewState = TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace, currentViewState?.isLoading
                    ?: false, isFavorite, null)
                view.render(currentViewState)

            }) { throwable ->
                currentViewState = TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace, currentViewState?.isLoading
                    ?: false, isFavorite, throwable)
                view.render(currentViewState)
                throwable.printStackTrace()
            }

        compositeDisposable?.add(disposable)
    }


    private fun removeFavorite() {
        val disposable = favoriteStore.rxRemoveFavorite(Travel(travelPlan, fromPlace, toPlace, planType))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                isFavorite = false
                currentViewState = TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace,
                    currentViewState?.isLoading ?: false, false, null)
                view.render(currentViewState)
            }) { throwable ->
                currentViewState = TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace,
                    currentViewState?.isLoading ?: false, isFavorite, throwable)
                view.render(currentViewState)
            }
        compositeDisposable!!.add(disposable)
    }


    private fun updateTravelPlan(travelPlan: TravelPlan?) {
        // The loading state is rendered at once with the given plan, before the request is made.
        currentViewState = TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace, true, isFavorite, null)
        view.render(currentViewState)

        val disposable = travelPlanUpdater.rxUpdate(travelPlan)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ travelPlanUpdates ->

                currentViewState = TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace, false, isFavorite, null)
                // The update list is assigned after construction; states built by the favorite
                // methods do not set it.
                currentViewState?.travelPlanUpdateList = travelPlanUpdates
                view.render(currentViewState)

            }) { exception ->
                currentViewState = TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace, false, isFavorite, exception)
                // A failed refresh still ends loading, so the spinner stops and the error shows.
                view.render(currentViewState)
                exception.printStackTrace()
            }
        compositeDisposable?.add(disposable)
    }


    // View interactions
    override fun bind(view: TravelPlanDetailsContract.View, currentViewState: TravelPlanDetailsViewState?) {
        this.view = view
        // A state passed back in, such as one saved across recreation, supplies the isLoading and
        // plan data for later renders.
        this.currentViewState = currentViewState
    }


    fun onFavoriteButtonClicked() {
        if (isFavorite) {
            removeFavorite()

            UsageTracking.trackUXAction("FavoriteRemoved", "Route")
        }
        else {
            addFavorite()

            UsageTracking.trackUXAction("FavoriteAdded", "Route")
        }
    }


    override fun onViewAttached() {
        // A fresh container is needed on every attach, because a disposed CompositeDisposable
        // disposes anything added to it afterwards.
        compositeDisposable = CompositeDisposable()
    }


    override fun onViewDetached() {
        compositeDisposable?.dispose()
    }


    override fun onViewStart() {
        loadIsFavorite()
        updateTravelPlan(travelPlan)
        // updateTravelPlan has just set isLoading to true, so this render keeps the spinner.
        // isFavorite still holds its earlier value because the lookup is asynchronous.
        view.render(TravelPlanDetailsViewState(travelPlan, fromPlace, toPlace, currentViewState?.isLoading ?: false, isFavorite, null))

        // Clicks are mapped to 0L so their type matches the Long ticks of interval in merge.
        val refreshObservable = view.getUpdateButtonObservable()
            .map { 0L }
            .doOnEach {
                UsageTracking.trackRefreshClicked()
            }

        // Refresh every 30 seconds and whenever the update button is clicked
        updateDisposable = Observable.merge(Observable.interval(30, TimeUnit.SECONDS), refreshObservable)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The first timer tick comes 30 seconds after start, because the refresh on start
                // was already made above.
                updateTravelPlan(travelPlan)
                Log.i("TravelPlanDetailsPresen", "update interval")
            }
            .subscribe()

    }


    override fun onViewStop() {
        // A later onViewStart creates a new timer, so stopping here prevents two refresh streams.
        updateDisposable?.dispose()
    }


    fun shareTravelPlan(context: Context) {
        // Missing places are reported as an error and nothing is shared.
        if (fromPlace != null && toPlace != null) {
            view.showProgress()
            val travelPlanSharer = TravelPlanSharer()
            // This branch only reports the error; the let below does nothing when the plan is
            // null.
            if (this.travelPlan == null) {
                view.hideProgress()
                handleException(context, IllegalStateException("Travel plan cannot be null"))
            }
            this.travelPlan?.let {
                val disposable = travelPlanSharer.rxSaveTravelPlanToServer(it)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ _ ->

                        view.hideProgress()
                        // The share is sent only after the server save succeeds.
                        travelPlanSharer.share(context, travelPlan, fromPlace, toPlace)
                    }) { throwable ->

                        view.hideProgress()
                        handleException(context, throwable)
                    }

                compositeDisposable?.add(disposable)
            }
        }
        else {
            // The progress indicator was never shown on this path, so it needs no hiding.
            handleException(context, IllegalStateException("To and from Place cannot be null"))
        }
    }


}

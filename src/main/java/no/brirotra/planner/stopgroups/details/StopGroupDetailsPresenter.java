/*
 * Loads departures for one stop group and feeds them to the view, keeping the last list so a
 * recreated view can show it at once. Data comes from three triggers, all sharing one path through
 * the facade, the mapper and then handleSuccess or handleError on the main thread. The triggers
 * are a load on start, a reload every 30 seconds while started, and debounced taps on the refresh
 * button. bind must precede onViewAttached, which creates the disposable container that the loads
 * and the favorite toggles add to.
 */
package no.brirotra.planner.stopgroups.details;

import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.stopgroups.details.adapter.DepartureListItem;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.StopGroupFacade;
import no.brirotra.planner.utils.ErrorHandler;

class StopGroupDetailsPresenter implements StopGroupDetailsContract.Presenter {

    private final StopGroup stopGroup;
    private final StopGroupFacade stopGroupFacade;
    private final DepartureListItemMapper mapper;
    private final DepartureFavoriteStore favoriteStore;
    private final ErrorHandler errorHandler;
    /**
     * Taps closer together than this collapse into one refresh. For example, taps at 0 ms and 200
     * ms give a single refresh at about 500 ms.
     */
    private final int REFRESH_DEBOUNCE_MS = 300;
    private StopGroupDetailsContract.View view;
    /**
     * Recreated in onViewAttached and disposed in onViewDetached, so it covers one view's
     * lifetime.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Last loaded rows. The list lives as long as the presenter, so it survives view detachment.
     */
    private final List<DepartureListItem> itemList = new ArrayList<>();
    /**
     * Holds only the 30-second timer, which is cancelled separately in onViewStop.
     */
    private Disposable updateDisposable;

    StopGroupDetailsPresenter(StopGroup stopGroup, StopGroupFacade stopGroupFacade, DepartureListItemMapper mapper, DepartureFavoriteStore favoriteStore, ErrorHandler errorHandler) {
        this.stopGroup = stopGroup;
        this.stopGroupFacade = stopGroupFacade;
        this.mapper = mapper;
        this.favoriteStore = favoriteStore;
        this.errorHandler = errorHandler;
    }

    /**
     * Hides the progress bar and shows the error handler's message for the throwable.
     */
    private void handleError(Throwable result) {
        result.printStackTrace();
        view.hideProgress();
        view.showErrorMessage(errorHandler.getMessageForError(result));
    }

    /**
     * The contents are copied into itemList, and the view receives that list object rather than
     * the caller's.
     */
    private void handleSuccess(List<DepartureListItem> list) {
        itemList.clear();
        itemList.addAll(list);
        view.setItemList(itemList);
        view.hideProgress();
    }

    private void initUpdateObserver() {
        // Progress is shown as soon as the view attaches, and a later success or error hides it.
        view.showProgress();

        Disposable disposable = view.getUpdateButtonClickObserver()
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(REFRESH_DEBOUNCE_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext((nextEmit) -> view.showProgress())
                .observeOn(Schedulers.io())
                .flatMap((x) -> stopGroupFacade.rxGetDetails(stopGroup))
                .flatMap(mapper::fromStopsToListItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    // A Throwable that arrives as a normal item is treated as an error, and the
                    // progress bar is hidden in both cases.
                    if (result instanceof Throwable) {
                        handleError((Throwable) result);
                        view.hideProgress();
                    } else {
                        handleSuccess((List<DepartureListItem>) result);
                        view.hideProgress();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void loadItems() {
        // Fetching and mapping run on the io scheduler, and the results are delivered on the main
        // thread.
        Disposable disposable = stopGroupFacade
                .rxGetDetails(stopGroup)
                .flatMap(mapper::fromStopsToListItems)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                            if (result instanceof Throwable) {
                                handleError((Throwable) result);
                            } else {
                                handleSuccess((List<DepartureListItem>) result);
                            }
                        },
                        e -> handleError(e)
                );
        compositeDisposable.add(disposable);
    }

    @Override
    public void bind(StopGroupDetailsContract.View view) {
        this.view = view;
    }

    @Override
    public void onDepartureFavoriteClicked(DepartureListItem listItem) {
        Completable departureObserver;
        boolean isFavorite;
        final boolean isFavoriteFinal;
        // The new state is the opposite of the current one, so the item is removed from favorites
        // if it is one and stored otherwise, and the matching analytics event is sent.
        if (listItem.isFavorite()) {
            departureObserver = favoriteStore.rxRemoveFavorite(listItem.getDeparture());
            isFavorite = false;
            UsageTracking.trackFavoriteRemoved("Route");
        } else {
            departureObserver = favoriteStore.rxStoreFavorite(listItem.getDeparture());
            isFavorite = true;
            UsageTracking.trackFavoriteAdded("Route");
        }
        // The lambda below needs an effectively final copy of the new state.
        isFavoriteFinal = isFavorite;

        Disposable disposable = departureObserver
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // A fresh item that keeps every field except the favorite flag replaces the
                    // old row only after the store call completes.
                    DepartureListItem item = new DepartureListItem.Item(listItem.getItemType(), listItem.getDeparture(), isFavoriteFinal, listItem.getTitle(), listItem.getPlatform());
                    view.updateItem(item);
                }, (throwable) -> {
                    handleError(throwable);

                });

        compositeDisposable.add(disposable);
    }

    @Override
    public void onViewAttached() {
        // The container must exist before anything below adds a subscription to it.
        compositeDisposable = new CompositeDisposable();
        // A copy of the cached rows is passed, because handleSuccess clears itemList before adding
        // the new rows.
        if (itemList.size() > 0) {
            List<DepartureListItem> list = new ArrayList<>();
            list.addAll(itemList);
            handleSuccess(list);
        }
        initUpdateObserver();
    }

    @Override
    public void onViewDetached() {
        // Releases the refresh-button subscription, in-flight loads and favorite toggles.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onViewStart() {
        loadItems();
        // After the immediate load, loadItems runs again every 30 seconds on the main thread until
        // onViewStop.
        updateDisposable = Observable.interval(30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(i -> {
                    loadItems();
                    Log.i("StopGroupDetailsPresent", "update interval");
                }).subscribe();
    }

    @Override
    public void onViewStop() {
        // updateDisposable is null until onViewStart has run once.
        if (updateDisposable != null)
            if (!updateDisposable.isDisposed()) {
                updateDisposable.dispose();
            }
    }

}

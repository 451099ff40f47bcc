/*
 * Drives a route direction picker. By default it shows recent route directions followed by nearby
 * ones, and while the search field holds text it shows search results instead. loadItems fetches
 * both default lists on io threads, caches each one in its own synchronized list and rebuilds the
 * shown list on the main thread. initSearch turns search field text into debounced lookups, and
 * currentQuery decides which of the two sources may write to the view. bind must come before
 * onViewAttached, which creates the container that subscriptions from initSearch, loadItems and
 * removeFromRecent are added to; onViewDetached disposes them.
 */
package no.brirotra.planner.routedirections;

import android.location.Location;
import android.text.TextUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.routedirections.facade.RouteDirectionFacade;
import no.brirotra.planner.routedirections.storage.RecentRouteDirectionsStorage;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.utils.ErrorHandler;

class RouteDirectionsPresenter implements RouteDirectionsContract.Presenter {
    /**
     * Quiet period before a lookup runs. If "b", "bu" and "bus" are typed within 300 ms of each
     * other, only one lookup starts, for "bus".
     */
    private static final int SEARCH_DEBOUNCE_MS = 300;

    private final RouteDirectionFacade routeDirectionFacade;
    private final RecentRouteDirectionsStorage recentRouteDirectionsStorage;
    private final RouteDirectionListItemMapper mapper;
    private final ErrorHandler errorHandler;

    /**
     * Cached default lists, so clearing the search field can show them again at once without a
     * reload. They are refilled on io threads and read on the main thread.
     */
    private final List<RouteDirectionListItem> recentItemList = Collections.synchronizedList(new ArrayList<>());
    private final List<RouteDirectionListItem> nearbyItemList = Collections.synchronizedList(new ArrayList<>());

    private CompositeDisposable compositeDisposable;
    private RouteDirectionsContract.View view;
    private Location location;
    /**
     * Null or empty means the default list is on screen. Otherwise it holds the last debounced
     * query, and only search results may fill the view.
     */
    private String currentQuery;


    RouteDirectionsPresenter(RouteDirectionFacade routeDirectionFacade, RecentRouteDirectionsStorage recentRouteDirectionsStorage, RouteDirectionListItemMapper mapper, ErrorHandler errorHandler) {
        this.routeDirectionFacade = routeDirectionFacade;
        this.recentRouteDirectionsStorage = recentRouteDirectionsStorage;
        this.mapper = mapper;
        this.errorHandler = errorHandler;
    }

    private void initSearch() {
        Disposable disposable = view.getSearchTextObservable()
                .map(charSequence -> charSequence.toString().trim())
                .doOnNext(x -> {
                    // Empty text skips the debounce, so clearing the field restores recent and
                    // nearby items immediately.
                    if (!(x.length() > 0)) {
                        currentQuery = "";
                        setListData();
                    }
                })
                .debounce(SEARCH_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                .filter(x -> x.length() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(x -> {
                    // Runs on the main thread because it touches the view. currentQuery is set
                    // before the lookup, so a later clear can mark this lookup's results as stale.
                    view.showProgress();
                    currentQuery = x;
                })
                .observeOn(Schedulers.io())
                .switchMap(routeDirectionFacade::rxGetByQuery)
                .flatMap(mapper::fromRouteDirectionToSearchResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // A Throwable item is shown as an error without ending the subscription, so
                    // later queries still run. switchMap above drops an older query's results once
                    // a newer query starts.
                    if (o instanceof Throwable) {
                        view.hideProgress();
                        view.showErrorMessage(errorHandler.getMessageForError((Throwable) o));
                        ((Throwable) o).printStackTrace();
                        return;
                    }

                    // Drops results that land after the field was cleared. Type "bus", wait, then
                    // clear it: currentQuery becomes "", so the late results do not replace the
                    // default list.
                    if (!TextUtils.isEmpty(currentQuery)) {
                        view.setItemList((List<RouteDirectionListItem>) o);
                    }
                    view.hideProgress();

                }, throwable -> {
                    // A stream error ends the search subscription, and typing has no effect until
                    // the next onViewAttached.
                    view.hideProgress();
                    view.showErrorMessage(errorHandler.getMessageForError(throwable));
                    throwable.printStackTrace();
                });

        compositeDisposable.add(disposable);
    }

    private void setListData() {
        // Does nothing while a search is active, so reloading recent or nearby items never
        // overwrites search results. Recent items come first, then nearby ones.
        if (TextUtils.isEmpty(currentQuery)) {
            List<RouteDirectionListItem> itemList = new ArrayList<>();
            itemList.addAll(recentItemList);
            itemList.addAll(nearbyItemList);

            view.setItemList(itemList);

        }
    }

    private void loadItems() {
        view.showProgress();

        // Single.merge runs both loads and emits each result as it finishes, so the subscriber
        // below runs up to twice. The view shows the first list that arrives and is rebuilt when
        // the second one lands.
        Disposable disposable = Single.merge(recentRouteDirectionsStorage.rxGetRecentRouteDirections()
                        .map(mapper::fromRouteDirectionToRecent)
                        .doOnSuccess(objectOrThrowable -> {
                            if (!(objectOrThrowable instanceof Throwable)) {
                                // The lock makes clear and addAll one step. setListData copies
                                // this list through the wrapper's toArray, which takes the same
                                // lock, so it never sees the list emptied but not yet refilled.
                                synchronized (recentItemList) {
                                    recentItemList.clear();
                                    recentItemList.addAll(objectOrThrowable);
                                }
                            }
                        }),

                routeDirectionFacade.rxGetNearby(location)
                        .map(mapper::fromRouteDirectionToNearby)
                        .doOnSuccess(objectOrThrowable -> {
                            if (!(objectOrThrowable instanceof Throwable)) {
                                synchronized (nearbyItemList) {
                                    nearbyItemList.clear();
                                    nearbyItemList.addAll(objectOrThrowable);
                                }
                            }
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objectOrThrowable -> {
                    // A Throwable reports one load's failure. The other load can still succeed and
                    // show its cached list.
                    if (objectOrThrowable instanceof Throwable) {
                        view.hideProgress();
                        view.showErrorMessage(errorHandler.getMessageForError((Throwable) objectOrThrowable));
                    } else {
                        setListData();
                        view.hideProgress();
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.showErrorMessage(errorHandler.getMessageForError(throwable));
                });


        compositeDisposable.add(disposable);
    }

    @Override
    public void bind(RouteDirectionsContract.View view) {
        // Must run before onViewAttached and onViewStart, because both use the view.
        this.view = view;
    }

    @Override
    public void onRouteDirectionSelected(RouteDirection routeDirection) {
        // Only saves. The shown recent list changes on the next loadItems.
        recentRouteDirectionsStorage.saveRouteDirection(routeDirection);
    }

    @Override
    public void onViewAttached() {
        // Created on every attach and released through dispose() on detach. loadItems and
        // removeFromRecent need it, so they must not run before the first attach.
        compositeDisposable = new CompositeDisposable();
        initSearch();
    }

    @Override
    public void onViewDetached() {
        // A disposed CompositeDisposable disposes anything added to it later, which is why
        // onViewAttached builds a new one instead of reusing this one.
        if(!compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onViewStart() {
        // Reloads both default lists on every start, so items saved while the screen was away show
        // up.
        loadItems();
    }

    @Override
    public void onViewStop() {

    }

    @Override
    public void removeFromRecent(RouteDirection routeDirection) {
        // Once removal completes, both lists are reloaded, not only the recent one.
        Disposable disposable = recentRouteDirectionsStorage.rxRemove(routeDirection)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadItems,
                        throwable -> {
                            // errors are ignored
                        });
        compositeDisposable.add(disposable);
    }

    @Override
    public void setLocation(Location location) {
        // Stored before loading, because loadItems passes it to the nearby lookup.
        this.location = location;
        this.loadItems();
    }


}

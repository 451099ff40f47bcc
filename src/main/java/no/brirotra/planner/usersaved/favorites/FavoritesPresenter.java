/*
 * Builds the favorites screen from three stores (travels, departures and routes), merging them
 * into one list whose section order comes from FavoriteSectionOrderStore, and pushes each state to
 * the view as a FavoritesViewState. A second pipeline refreshes departure passing times when the
 * update button is clicked, every 30 seconds while started, or after a load flagged for update,
 * then writes the fresh departures back into their existing list positions. Both paths share
 * departureList, currentFavoritesItemList and lastWiped. bind must run first because every path
 * uses the view; onViewAttached/onViewDetached own the update pipeline and onViewStart/onViewStop
 * own the load and timer.
 */
package no.brirotra.planner.usersaved.favorites;

import android.util.Log;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.subjects.PublishSubject;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.favorite.DeparturePassingTimesFacade;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.favorite.edit.FavoriteSectionOrderStore;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore;
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.usersaved.Travel;

public class FavoritesPresenter implements FavoritesContract.Presenter {

    /**
     * Quiet window for update triggers, so a load-triggered update and a click or timer tick that
     * arrive together cause only one fetch.
     */
    private final int REFRESH_DEBOUNCE_MS = 300;
    private Disposable updateDisposable;

    /**
     * Milliseconds that must pass since lastWiped before a flagged load clears old passing times,
     * notes and messages.
     */
    private final int WIPE_DATA_INTERVAL = 60000;
    /**
     * Starts at 0, so the first load flagged for update always wipes; the update pipeline also
     * resets it after each successful fetch.
     */
    private long lastWiped = 0;

    private final RouteFavoriteStore routeFavoriteStore;
    private final DepartureFavoriteStore departureFavoriteStore;
    private final TravelFavoriteStore travelFavoriteStore;
    private final FavoriteItemMapper mapper;
    private final FavoriteSectionOrderStore favoriteOrderStore;
    private final FavoritesUpdateTimestampStore updateTimestampStore;
    /**
     * Raw trigger stream: only the arrival of an item matters, so loadFavorites sends an Object
     * and the timer sends true.
     */
    private final PublishSubject updateSubject;

    private FavoritesContract.View view;

    /**
     * Not final because a disposed CompositeDisposable cannot hold new subscriptions, so
     * onViewAttached replaces it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Departures from the latest load; the update pipeline reads it as the fetch input and to skip
     * updates when there are none.
     */
    private final List<Departure> departureList = new ArrayList<>();
    /**
     * Mirrors the list on screen; onItemMove reorders it in place, and every render after the
     * first load passes it along.
     */
    private final List<FavoriteItem> currentFavoritesItemList = new ArrayList<>();

    FavoritesPresenter(RouteFavoriteStore routeFavoriteStore,
                       DepartureFavoriteStore departureFavoriteStore,
                       TravelFavoriteStore travelFavoriteStore,
                       FavoriteItemMapper mapper,
                       FavoriteSectionOrderStore favoriteOrderStore,
                       FavoritesUpdateTimestampStore updateTimestampStore) {
        this.routeFavoriteStore = routeFavoriteStore;
        this.departureFavoriteStore = departureFavoriteStore;
        this.travelFavoriteStore = travelFavoriteStore;
        this.mapper = mapper;
        this.favoriteOrderStore = favoriteOrderStore;
        this.updateTimestampStore = updateTimestampStore;
        this.updateSubject = PublishSubject.create();
    }

    private void loadFavorites(boolean shouldUpdate) {

        // Shows the current items with the loading flag while the stores are read.
        view.render(new FavoritesViewState(currentFavoritesItemList, true, null));

        Disposable disposable = Single.zip(
                routeFavoriteStore.rxGetAll(),
                departureFavoriteStore.rxGetAll(),
                travelFavoriteStore.rxGetAll(),
                (routes, departures, travelFavorites) -> {

                    final List<FromToTuple> fromToTuples = routes;
                    List<Departure> departureList = departures;
                    final List<Travel> travels = travelFavorites;

                    final List<FavoriteItem> favoriteItemList = new ArrayList<>();

                    // A wipe only happens on a flagged load after a gap of more than 60000 ms, so
                    // that load renders no old passing times, notes or messages before the update
                    // it triggers fills them in.
                    if (System.currentTimeMillis() - lastWiped > WIPE_DATA_INTERVAL && shouldUpdate) {
                        departureList = wipeNotesAndServiceMessages(wipePassingTimes(departureList));
                        lastWiped = System.currentTimeMillis();
                    }

                    // The lambda's local departureList shadows the final field, so the field is
                    // refilled in place through the outer instance.
                    FavoritesPresenter.this.departureList.clear();
                    FavoritesPresenter.this.departureList.addAll(departureList);

                    // Sections are placed by index 0 to 2; for example travel 2, departure 0 and
                    // route 1 give departures, then routes, then travels. A type whose stored
                    // index is outside 0 to 2 is left out.
                    for (int i = 0; i < 3; i++) {

                        if (favoriteOrderStore.getIndexForType(FavoriteAdapterType.FAVORITE_TRAVEL) == i) {
                            favoriteItemList.addAll(mapper.fromTravel(travels));
                        }

                        if (favoriteOrderStore.getIndexForType(FavoriteAdapterType.FAVORITE_DEPARTURE) == i) {
                            favoriteItemList.addAll(mapper.fromDeparture(departureList));
                        }

                        if (favoriteOrderStore.getIndexForType(FavoriteAdapterType.FAVORITE_ROUTE) == i) {
                            favoriteItemList.addAll(mapper.fromFromToTuple(fromToTuples));
                        }
                    }

                    return favoriteItemList;
                })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(favoriteItems -> {

                currentFavoritesItemList.clear();
                currentFavoritesItemList.addAll(favoriteItems);

                view.render(new FavoritesViewState(favoriteItems, false, null));
                if (shouldUpdate) {
                    // The update goes through the debounced trigger stream, so it runs only after
                    // this render and after departureList has been filled.
                    updateSubject.onNext(new Object());
                }
            }, error -> view.render(new FavoritesViewState(null, false, error)));

        compositeDisposable.add(disposable);
    }

    /**
     * Overlays freshly fetched departures on the shown list without rebuilding sections.
     * Departures are keyed by stop identifier followed by route direction identifier. For example,
     * with the old list [travel, dep A1, dep B2] the map is {A1:1, B2:2}, and a new B2 replaces
     * index 2. Fetched departures with no match are dropped. Failures are sent on as Throwable
     * values rather than onError, so the caller's stream keeps running.
     */
    private Observable mapNewDeparturesToOldDeparturesPosition(Object o, final List<FavoriteItem> oldMergedList) {
        return Observable.defer(() -> {
            try {
                if (o instanceof Throwable) {
                    return Observable.just((Throwable) o);
                }

                int size = oldMergedList.size();

                Map<String, Integer> mapOfDepartures = new HashMap<>();

                // The copy keeps the old list untouched until the subscriber swaps it in on the
                // main thread.
                final List<FavoriteItem> newFavoriteItemList = new ArrayList<>(oldMergedList);
                final List<Departure> newDepartureList = (List<Departure>) o;

                for (int i = 0; i < size; i++) {
                    FavoriteItem item = newFavoriteItemList.get(i);
                    if (!(item instanceof FavoriteItem.DepartureItem)) {
                        continue;
                    }

                    FavoriteItem.DepartureItem departureItem = (FavoriteItem.DepartureItem) item;
                    String id = departureItem.departure.getStop().identifier + departureItem.departure.getRouteDirection().identifier;
                    mapOfDepartures.put(id, i);
                }
                size = newDepartureList.size();
                for (int i = 0; i < size; i++) {
                    Departure departure = newDepartureList.get(i);
                    String id = departure.getStop().identifier + departure.getRouteDirection().identifier;
                    Integer oldDepartureIndex = mapOfDepartures.get(id);
                    if (oldDepartureIndex != null) {
                        newFavoriteItemList.set(oldDepartureIndex, new FavoriteItem.DepartureItem(departure));
                    }
                }
                return Observable.just(newFavoriteItemList);
            } catch (Exception e) {
                return Observable.just(e);
            }
        });
    }

    private void initUpdateObserver() {
        // Update pipeline: merge triggers, debounce, show loading, fetch on io, persist, merge
        // into positions, render on main. Throwables arrive as ordinary items; an onError instead
        // ends this subscription until onViewAttached builds a new one.
        Disposable disposable = Observable.merge(
            view.getUpdateButtonClickObserver(),
            updateSubject
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .debounce(REFRESH_DEBOUNCE_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter(ignore -> departureList.size() > 0) // ikke gjer noko om lista er tom
            .doOnNext((ignore) -> view.render(new FavoritesViewState(currentFavoritesItemList, true, null)))
            .observeOn(Schedulers.io())
            .flatMap((ignore -> DeparturePassingTimesFacade.rxUpdatePassingTimes(departureList)
                .doOnNext(deps -> {
                    if (!(deps instanceof Throwable)) {
                        departureFavoriteStore.update((List<Departure>) deps);
                        // Marking fresh times as just wiped stops a load within the next 60000 ms
                        // from clearing them.
                        lastWiped = System.currentTimeMillis();
                        updateTimestampStore.setFavoritesUpdatedAtTimestamp();
                    }
                })
            ))
            .flatMap(o -> mapNewDeparturesToOldDeparturesPosition(o, currentFavoritesItemList))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(o -> {
                // A failed fetch keeps the shown list and only adds the error.
                if (o instanceof Throwable) {
                    view.render(new FavoritesViewState(currentFavoritesItemList, false, (Throwable) o));
                    return;
                }

                currentFavoritesItemList.clear();
                currentFavoritesItemList.addAll((List) o);
                view.render(new FavoritesViewState(currentFavoritesItemList, false, null));
            }, error -> view.render(new FavoritesViewState(currentFavoritesItemList, false, (Throwable) error)));

        compositeDisposable.add(disposable);
    }

    /**
     * Clears notes and messages on each route direction in place; unlike wipePassingTimes it does
     * not skip a null route direction.
     */
    private List<Departure> wipeNotesAndServiceMessages(List<Departure> departures) {
        if (departures == null) return departures;

        for (Departure d : departures) {
            d.getRouteDirection().notes = null;
            d.getRouteDirection().messages = null;
        }

        return departures;
    }

    /**
     * Sets passingTimes to null in place and returns the same list, so both wipes can be chained.
     */
    private List<Departure> wipePassingTimes(List<Departure> departures) {
        if (departures == null) return null;

        for (Departure d : departures) {
            RouteDirection routeDirection = d.getRouteDirection();
            if (routeDirection == null) {
                continue;
            }

            routeDirection.passingTimes = null;
        }

        return departures;
    }

    @Override
    public void bind(FavoritesContract.View view, FavoritesViewState restoredViewState) {
        this.view = view;
        // Restored items seed the list so the loading render in loadFavorites shows them before
        // the stores answer.
        if (restoredViewState != null) {
            currentFavoritesItemList.clear();
            currentFavoritesItemList.addAll(restoredViewState.favoritesItemList);
        }
    }

    /**
     * Swaps the stored indices of two sections, e.g. travel 0 and route 2 become travel 2 and
     * route 0, then reloads without triggering an update.
     */
    @Override
    public void favoriteGroupReordered(FavoriteAdapterType typeWithAction, FavoriteAdapterType typeToSwapWith) {
        int indexThisType = favoriteOrderStore.getIndexForType(typeWithAction);
        int indexOtherType = favoriteOrderStore.getIndexForType(typeToSwapWith);

        favoriteOrderStore.setIndexForType(typeWithAction, indexOtherType);
        favoriteOrderStore.setIndexForType(typeToSwapWith, indexThisType);

        loadFavorites(false);
    }

    /**
     * Persists a new order within one section. The first item's type picks the store; items of
     * other types are left out of the save. The view is not re-rendered here, since onItemMove has
     * already reordered the shared list.
     */
    @Override
    public void favoriteItemsReordered(List<FavoriteItem> changedFavoriteItems) {
        if (changedFavoriteItems != null && changedFavoriteItems.size() > 0) {
            Completable completable = null;
            if (changedFavoriteItems.get(0) instanceof FavoriteItem.TravelItem) {
                List<Travel> travels = new ArrayList<>();
                for (FavoriteItem item : changedFavoriteItems) {
                    if (item instanceof FavoriteItem.TravelItem) {
                        travels.add(((FavoriteItem.TravelItem) item).travel);
                    }
                }
                completable = travelFavoriteStore.rxSave(travels);
            } else if (changedFavoriteItems.get(0) instanceof FavoriteItem.DepartureItem) {
                List<Departure> departures = new ArrayList<>();
                for (FavoriteItem item : changedFavoriteItems) {
                    if (item instanceof FavoriteItem.DepartureItem) {
                        departures.add(((FavoriteItem.DepartureItem) item).departure);
                    }
                }
                completable = departureFavoriteStore.rxSave(departures);
            } else if (changedFavoriteItems.get(0) instanceof FavoriteItem.FromToTupleItem) {
                List<FromToTuple> routes = new ArrayList<>();
                for (FavoriteItem item : changedFavoriteItems) {
                    if (item instanceof FavoriteItem.FromToTupleItem) {
                        routes.add(((FavoriteItem.FromToTupleItem) item).fromToTuple);
                    }
                }
                completable = routeFavoriteStore.rxSave(routes);
            }

            if (completable != null) {
                Disposable disposable = completable
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> {
                    }, throwable -> {
                    });
                compositeDisposable.add(disposable);
            }
        }
    }

    /**
     * Moves one item by adjacent swaps so the items between shift by one; moving 1 to 3 swaps
     * (1,2) then (2,3), leaving the items formerly at 2 and 3 at 1 and 2.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(currentFavoritesItemList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(currentFavoritesItemList, i, i - 1);
            }
        }
    }

    /**
     * Removes the item from the store for its subtype, and on success reloads without update; an
     * item of any other subtype does nothing.
     */
    @Override
    public void onRemoveItemClicked(FavoriteItem favoriteItem) {

        Completable completable = null;
        if (favoriteItem instanceof FavoriteItem.FromToTupleItem) {
            FromToTuple fromToTupleForRemoval = ((FavoriteItem.FromToTupleItem) favoriteItem).fromToTuple;
            completable = routeFavoriteStore.rxRemoveFavorite(fromToTupleForRemoval);
        } else if (favoriteItem instanceof FavoriteItem.DepartureItem) {
            Departure departureForRemoval = ((FavoriteItem.DepartureItem) favoriteItem).departure;
            completable = departureFavoriteStore.rxRemoveFavorite(departureForRemoval);
        } else if (favoriteItem instanceof FavoriteItem.TravelItem) {
            Travel travelForRemoval = ((FavoriteItem.TravelItem) favoriteItem).travel;
            completable = travelFavoriteStore.rxRemoveFavorite(travelForRemoval);
        }

        if (completable != null) {
            view.render(new FavoritesViewState(currentFavoritesItemList, true, null));
            Disposable disposable = completable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> loadFavorites(false),
                    throwable -> view.render(new FavoritesViewState(currentFavoritesItemList, false, throwable)));
            compositeDisposable.add(disposable);
        }
    }

    @Override
    public void onViewAttached() {
        // A fresh container is needed because onViewDetached disposed the old one, and adding to a
        // disposed container disposes the addition at once.
        compositeDisposable = new CompositeDisposable();
        initUpdateObserver();
    }

    @Override
    public void onViewDetached() {
        // Ends every load, save and update subscription; the 30-second timer is held separately
        // and stopped in onViewStop.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onViewStart() {
        // Only a load whose last update is older than the timestamp store's limit sets off a
        // passing-time update and may wipe.
        loadFavorites(updateTimestampStore.moreThanDefinedTimeSinceLastUpdate());

        // The first tick comes 30 seconds after start; each tick passes through the debounce and
        // the empty-list filter like a click.
        updateDisposable = Observable.interval(30, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(o -> {
                updateSubject.onNext(true);
                Log.i("FavoritesPresenter", "update interval");
            })
            .subscribe();

    }

    @Override
    public void onViewStop() {
        if (updateDisposable != null && !updateDisposable.isDisposed())
            updateDisposable.dispose();
    }
}

/*
 * Drives the route planner search screen: with no query it shows recent places followed by nearby
 * places, and while the user types it shows geocoder autocomplete results. Typed text passes
 * through a debounced Rx pipeline to the geocoder on an IO thread, and the results are mapped to
 * list items and delivered on the main thread. The recent and nearby lists, the current query and
 * the last location are shared between these paths, and currentQuery decides which list the view
 * may show. bind must come before onViewAttached, which creates the container that holds every
 * later subscription, including those started by setLocation and removeFromRecent.
 */
package no.brirotra.planner.routeplanner.search;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.clientconfig.ClientConfigStore;
import no.brirotra.planner.clientconfig.domain.AutocompleteConfig;
import no.brirotra.planner.entur.EnturGeocoderClient;
import no.brirotra.planner.entur.GeocoderResponse;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceFacade;
import no.brirotra.planner.routeplanner.storage.RecentPlaceStorage;
import no.brirotra.planner.utils.ErrorHandler;

class RoutePlannerSearchPresenter implements SearchContract.Presenter {
    private final PlaceFacade placeFacade;
    private final RecentPlaceStorage recentPlaceStorage;
    private final SearchListItemMapper mapper;
    private final ErrorHandler errorHandler;
    /**
     * Null until setLocation is called, and while it is null the nearby list is empty.
     */
    private Location location;
    private List<SearchListItem> recentItemList = new ArrayList<>();

    private List<SearchListItem> nearbyItemList = new ArrayList<>();

    private SearchContract.View view;
    /**
     * Empty or null while the default recent-plus-nearby list is showing; it holds the typed text
     * only after that text passes debounce and the length filter.
     */
    private String currentQuery;
    /**
     * A new one is created in each onViewAttached, because a disposed container would also dispose
     * anything added to it later.
     */
    private CompositeDisposable compositeDisposable;
    private final AutocompleteConfig autocompleteConfig;
    private EnturGeocoderClient geocoderClient;

    RoutePlannerSearchPresenter(PlaceFacade placeFacade, RecentPlaceStorage recentPlaceStorage,
                                SearchListItemMapper mapper, ErrorHandler errorHandler, Context context) {
        ClientConfigStore clientConfigStore = new ClientConfigStore(context);
        this.autocompleteConfig = clientConfigStore.loadAutocompleteConfig();
        this.geocoderClient = new EnturGeocoderClient(context, clientConfigStore.loadGeocoderBaseUrl());
        this.placeFacade = placeFacade;
        this.recentPlaceStorage = recentPlaceStorage;
        this.mapper = mapper;
        this.errorHandler = errorHandler;
    }

    @Override
    public void bind(SearchContract.View view) {
        this.view = view;
    }

    // Errors are emitted as items so the search stream stays subscribed
    private Observable<Object> doAutocompleteNetwork(String query) {
        try {
            GeocoderResponse result = geocoderClient.autoComplete(autocompleteConfig.getEndpoint(), query,
                    autocompleteConfig.getDefaultParamsWithLocation(location));
            // A null response emits nothing, so the view gets no list for that query.
            if (result == null) return Observable.empty();

            return Observable.just(result);
        } catch (Exception e) {
            return Observable.just(e);
        }
    }

    private void initSearch() {
        Disposable disposable = view.getSearchTextObservable()
                .map(text -> text.toString().trim())
                .doOnNext(s -> {
                    // Runs before debounce, so clearing the field restores the recent and nearby
                    // list at once and marks any autocomplete result still in flight as stale.
                    if (s.length() == 0) {
                        this.currentQuery = "";
                        setListData();
                    }
                })
                .debounce(autocompleteConfig.getDebounceMillis(), TimeUnit.MILLISECONDS)
                // removing consecutive duplicates
                .distinctUntilChanged()
                .filter(s -> s.length() >= autocompleteConfig.getMinimumChars())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> {
                    // Switches to the main thread so progress and currentQuery change on the UI
                    // thread before the network call starts.
                    view.showProgress();
                    this.currentQuery = s;
                })
                .observeOn(Schedulers.io())
                .flatMap(this::doAutocompleteNetwork)
                .flatMap(mapper::fromGeocoderResponseToSearchResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data instanceof Throwable) {
                        view.hideProgress();
                        Log.w("SEARCHFAULT", data.toString(), ((Throwable) data));
                        view.showErrorMessage(errorHandler.getMessageForError(((Throwable) data)));
                    } else {
                        // Drops a result whose query was cleared in the meantime: after the user
                        // types "oslo" and clears the field, currentQuery is "", and the late
                        // results do not replace the default list.
                        if (!TextUtils.isEmpty(currentQuery)) {
                            view.setItemList((List<SearchListItem>) data);
                        }
                        view.hideProgress();
                    }
                }, error -> {
                    // An error that reaches here, for example from the mapper, ends the search
                    // subscription, so typing triggers no more searches until the view is attached
                    // again.
                    view.hideProgress();
                    view.showErrorMessage(errorHandler.getMessageForError(error));
                    error.printStackTrace();
                });
        compositeDisposable.add(disposable);
    }

    private void loadItems() {
        Single<List<SearchListItem>> recentStorageSingle = recentPlaceStorage.rxGetRecentPlaces()
                .map(list -> mapper.fromPlaceToRecent(list, location))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(list -> {
                    // Clearing and then adding keeps the same list instance while replacing its
                    // contents.
                    recentItemList.clear();
                    recentItemList.addAll(list);
                });

        Single<List<SearchListItem>> nearbySingle = placeFacade.rxGetNearby(location)
                .map(mapper::fromPlaceToNearby)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(list -> {
                    nearbyItemList.clear();
                    nearbyItemList.addAll(list);
                });

        // concat subscribes to the nearby lookup only after the recent lookup succeeds, so recent
        // items appear first; if the recent lookup fails, nearby places are not loaded and the
        // error is shown.
        Disposable t = Single.concat(recentStorageSingle, nearbySingle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // setListData runs after each list arrives, so the view shows the latest items.
                    setListData();
                    view.hideProgress();
                }, throwable -> {
                    throwable.printStackTrace();
                    view.hideProgress();
                    view.showErrorMessage(errorHandler.getMessageForError(throwable));
                });
        compositeDisposable.add(t);
    }

    @Override
    public void onPlaceSelected(Place place) {
        // The user's own location is never stored as a recent place.
        if (!place.isMyLocation()) {
            recentPlaceStorage.saveRecentPlace(place);
        }
    }

    private void setListData() {
        // Acts only while no query is active, so the default list never overwrites autocomplete
        // results; recent items come before nearby ones.
        if (TextUtils.isEmpty(currentQuery)) {
            List<SearchListItem> list = new ArrayList<>();
            list.addAll(recentItemList);
            list.addAll(nearbyItemList);
            view.setItemList(list);
        }
    }

    @Override
    public void setLocation(Location location) {
        this.location = location;
        // Reloads both lists; onViewAttached must already have run, because the reload adds to
        // compositeDisposable.
        loadItems();
    }

    @Override
    public void onViewStop() {
    }

    @Override
    public void onViewStart() {
    }

    @Override
    public void onViewAttached() {
        this.compositeDisposable = new CompositeDisposable();
        loadItems();
        initSearch();
    }

    @Override
    public void onViewDetached() {
        // Ends the search pipeline and any pending loads, so none of their callbacks reach the
        // view after detaching.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void removeFromRecent(Place place) {
        // Success and failure both reload the recent and nearby lists, so the list shown matches
        // storage.
        Disposable t = recentPlaceStorage
                .rxRemove(place)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> loadItems(), throwable -> {
                    view.showErrorMessage(errorHandler.getMessageForError(throwable));
                    loadItems();
                });
        compositeDisposable.add(t);
    }
}

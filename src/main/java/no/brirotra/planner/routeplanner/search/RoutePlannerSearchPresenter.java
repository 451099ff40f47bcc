package no.brirotra.planner.routeplanner.search;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import f6.g_2;
import f6.k_2;

import j6.a_2;
import j6.b_2;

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
    private Location location;
    private List<SearchListItem> recentItemList = new ArrayList<>();

    private List<SearchListItem> nearbyItemList = new ArrayList<>();

    private SearchContract.View view;
    private String currentQuery;
    private a_2 compositeDisposable;
    private final AutocompleteConfig autocompleteConfig;
    private EnturGeocoderClient geocoderClient;

    RoutePlannerSearchPresenter(PlaceFacade placeFacade, RecentPlaceStorage recentPlaceStorage,
                                SearchListItemMapper mapper, ErrorHandler errorHandler, Context context) {
        // Autocomplete settings and the geocoder URL are read once here; later config changes need
        // a new presenter.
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
    private g_2 doAutocompleteNetwork(String query) {
        try {
            GeocoderResponse result = geocoderClient.autoComplete(autocompleteConfig.getEndpoint(), query,
                    autocompleteConfig.getDefaultParamsWithLocation(location));
            // A null response is handled here, so the mapper is never handed a null.
            if (result == null) return g_2.n();

            return g_2.y(result);
        } catch (Exception e) {
            return g_2.y(e);
        }
    }

    private void initSearch() {
        b_2 disposable = view.getSearchTextObservable()
                .z(text -> text.toString().trim())
                .m(s -> {
                    // Runs before the minimum-length check, so clearing the field restores the
                    // recent and nearby lists immediately. An empty currentQuery also makes the
                    // subscriber drop autocomplete results that arrive late.
                    if (s.length() == 0) {
                        this.currentQuery = "";
                        setListData();
                    }
                })
                .f(autocompleteConfig.getDebounceMillis(), TimeUnit.MILLISECONDS)
                .q(s -> s.length() >= autocompleteConfig.getMinimumChars())
                // removing consecutive duplicates
                .i()
                .B(i6.a_2.a())
                .m(s -> {
                    view.showProgress();
                    // Recorded on the same thread as the subscriber so the emptiness check there
                    // sees the latest query.
                    this.currentQuery = s;
                })
                .B(z6.a_2.b())
                .r(this::doAutocompleteNetwork)
                .r(mapper::fromGeocoderResponseToSearchResult)
                .B(i6.a_2.a())
                .E(data -> {
                    // Errors arrive as items, so they are checked first; anything else is taken to
                    // be the mapped item list.
                    if (data instanceof Throwable) {
                        view.hideProgress();
                        Log.w("SEARCHFAULT", data.toString(), ((Throwable) data));
                        view.showErrorMessage(errorHandler.getMessageForError(((Throwable) data)));
                    } else if (!TextUtils.isEmpty(currentQuery)) {
                        view.setItemList((List<SearchListItem>) data);
                        view.hideProgress();
                    }
                }, error -> {
                    view.hideProgress();
                    view.showErrorMessage(errorHandler.getMessageForError(error));
                    error.printStackTrace();
                });
        compositeDisposable.b(disposable);
    }

    private void loadItems() {
        k_2<List<SearchListItem>> recentStorageSingle = recentPlaceStorage.rxGetRecentPlaces()
                .k(list -> mapper.fromPlaceToRecent(list, location))
                .e(list -> {
                    // Cleared before refilling because loadItems runs again on setLocation and
                    // after removal, and the lists would otherwise collect duplicates.
                    recentItemList.clear();
                    recentItemList.addAll(list);
                });

        k_2<List<SearchListItem>> nearbySingle = placeFacade.rxGetNearby(location)
                .k(mapper::fromPlaceToNearby)
                .e(list -> {
                    nearbyItemList.clear();
                    nearbyItemList.addAll(list);
                });

        b_2 t = k_2.d(recentStorageSingle, nearbySingle)
                .l(z6.a_2.b())
                .f(i6.a_2.a())
                .h(list -> {
                    // setListData runs only when the combined result holds more than one element.
                    if (list.size() > 1) {
                        setListData();
                        view.hideProgress();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    view.hideProgress();
                    view.showErrorMessage(errorHandler.getMessageForError(throwable));
                });
        compositeDisposable.b(t);
    }

    @Override
    public void onPlaceSelected(Place place) {
        // The "my location" entry is never stored among recent places.
        if (!place.isMyLocation()) {
            recentPlaceStorage.saveRecentPlace(place);
        }
    }

    private void setListData() {
        // Only with no active query, so recent and nearby items never overwrite autocomplete
        // results. Recent items come first, then nearby.
        if (TextUtils.isEmpty(currentQuery)) {
            List<SearchListItem> list = new ArrayList<>();
            list.addAll(recentItemList);
            list.addAll(nearbyItemList);
            view.setItemList(list);
        }
    }

    @Override
    public void setLocation(Location location) {
        // Triggers a full reload of both lists for the new location.
        this.location = location;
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
        // A fresh container on every attach, because detaching disposes the previous one. It must
        // exist before loadItems and initSearch add to it, and bind must already have set the
        // view.
        this.compositeDisposable = new a_2();
        loadItems();
        initSearch();
    }

    @Override
    public void onViewDetached() {
        if (!compositeDisposable.i()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void removeFromRecent(Place place) {
        b_2 t = recentPlaceStorage
                .rxRemove(place)
                .f(z6.a_2.b())
                .c(i6.a_2.a())
                .d(() -> loadItems(), throwable -> {
                });
        compositeDisposable.b(t);
    }
}

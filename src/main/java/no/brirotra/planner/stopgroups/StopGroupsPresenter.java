/*
 * Supplies the stop-group tab's list. With no search text it shows recent groups followed by
 * nearby ones; with text it shows search results for the query. onViewAttached starts both the
 * initial load and the search stream. All subscriptions go into one CompositeDisposable, which
 * onViewDetached disposes. Location fixes and removals from recent rerun the load. The two paths
 * share currentQuery: a non-empty query keeps recent and nearby loads from overwriting search
 * results, and an empty one makes late search results be dropped.
 */
package no.brirotra.planner.stopgroups;

import android.location.Location;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.StopGroupFacade;
import no.brirotra.planner.stopgroups.storage.RecentStopGroupStorage;
import no.brirotra.planner.utils.ErrorHandler;

class StopGroupsPresenter implements StopGroupContract.Presenter {

    private static final int SEARCH_DEBOUNCE_MS = 300;
    private final StopGroupFacade stopGroupFacade;
    private final RecentStopGroupStorage recentStopGroupStorage;
    private final StopGroupListItemMapper mapper;
    private final ErrorHandler errorHandler;
    private StopGroupContract.View view;
    private String currentQuery;
    private CompositeDisposable compositeDisposable;
    private List<StopGroupListItem> recentItemList = new ArrayList<>();
    private List<StopGroupListItem> nearbyItemList = new ArrayList<>();
    private Location location;

    StopGroupsPresenter(
            StopGroupFacade stopGroupFacade,
            RecentStopGroupStorage recentStopGroupStorage,
            StopGroupListItemMapper mapper,
            ErrorHandler errorHandler) {
        this.stopGroupFacade = stopGroupFacade;
        this.recentStopGroupStorage = recentStopGroupStorage;
        this.mapper = mapper;
        this.errorHandler = errorHandler;
    }

    private void initSearch() {
        // Empty text resets at once, before the debounce, so clearing the box restores the recent
        // and nearby list without delay. Other text is sent only after a 300 ms pause and only if
        // it has at least two characters. A single character changes nothing: deleting from "ab"
        // to "a" leaves the "ab" results up. switchMap drops a running request once a newer query
        // arrives.
        Disposable disposable = view.getSearchTextObservable()
                .map(charSequence -> charSequence.toString().trim())
                .doOnNext(s -> {
                    if (s.length() == 0) {
                        currentQuery = "";
                        setListData();
                    }
                })
                .debounce(SEARCH_DEBOUNCE_MS, TimeUnit.MILLISECONDS)
                .filter(s -> s.length() > 1)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(s -> {
                    // Runs on the main thread, as view calls need, before the request moves to the
                    // io scheduler. Setting currentQuery here stops recent and nearby reloads from
                    // replacing the results.
                    view.showProgress();
                    this.currentQuery = s;
                })
                .observeOn(Schedulers.io())
                .switchMap(stopGroupFacade::rxGetByQuery)
                .switchMap(mapper::fromGroupToSearchResult)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    // A Throwable that arrives as an item is reported without ending the stream,
                    // so later typing still searches. An error signal instead reaches the second
                    // handler and ends the search subscription.
                    if (o instanceof Throwable) {
                        view.hideProgress();
                        view.showErrorMessage(errorHandler.getMessageForError((Throwable) o));
                        ((Throwable) o).printStackTrace();
                    } else {
                        // Results that arrive after the box was cleared are ignored, leaving the
                        // recent and nearby list on screen.
                        if (!TextUtils.isEmpty(currentQuery)) {
                            view.setItemList((List<StopGroupListItem>) o);
                            view.hideProgress();
                        }
                    }
                }, throwable -> {
                    view.hideProgress();
                    view.showErrorMessage(errorHandler.getMessageForError(throwable));
                    throwable.printStackTrace();
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Loads recent and nearby groups together, and each source stores its list on the main thread.
     * The subscriber runs once per source, so the list is redrawn as each one arrives. If either
     * source fails, the error is shown and the merged load ends.
     */
    private void loadItems() {
        Disposable disposable = Single.merge(
                recentStopGroupStorage.rxGetRecentGroups().map(mapper::fromGroupToRecent)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(stopGroupListItems -> {
                            recentItemList.clear();
                            recentItemList.addAll(stopGroupListItems);
                        }),
                stopGroupFacade.rxGetNearby(this.location).map(mapper::fromGroupToNearby)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(stopGroupListItems -> {
                            nearbyItemList.clear();
                            nearbyItemList.addAll(stopGroupListItems);
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    setListData();
                    view.hideProgress();
                }, throwable -> {
                    throwable.printStackTrace();
                    view.hideProgress();
                    view.showErrorMessage(errorHandler.getMessageForError(throwable));
                });

        compositeDisposable.add(disposable);
    }

    private void setListData() {
        // Acts only when no search is active; otherwise the results stay on screen and these lists
        // wait until the box is cleared.
        if (TextUtils.isEmpty(currentQuery)) {
            List<StopGroupListItem> stopGroupListItems = new ArrayList<>();
            stopGroupListItems.addAll(recentItemList);
            stopGroupListItems.addAll(nearbyItemList);
            view.setItemList(stopGroupListItems);
        }
    }

    @Override
    public void bind(StopGroupContract.View view) {
        this.view = view;
    }

    @Override
    public void onGroupSelected(StopGroup group) {
        recentStopGroupStorage.saveRecentGroup(group);
    }

    @Override
    public void onViewAttached() {
        // A fresh container is made on each attach, because a disposed CompositeDisposable would
        // at once dispose anything added to it.
        compositeDisposable = new CompositeDisposable();
        loadItems();
        initSearch();
    }

    @Override
    public void onViewDetached() {
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void onViewStart() {
    }

    @Override
    public void onViewStop() {
    }

    @Override
    public void removeFromRecent(StopGroup group) {
        // On success both lists reload so the removed group disappears. A failed removal is
        // ignored and the list stays as it was.
        Disposable disposable = recentStopGroupStorage.rxRemove(group)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {
                            loadItems();
                        },
                        throwable -> { }
                );

        compositeDisposable.add(disposable);
    }

    @Override
    public void setLocation(Location location) {
        // Each fix reloads the recent groups as well as the nearby ones.
        this.location = location;
        loadItems();
    }
}

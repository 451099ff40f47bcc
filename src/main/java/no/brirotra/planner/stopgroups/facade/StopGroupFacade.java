package no.brirotra.planner.stopgroups.facade;

import android.content.Context;
import android.location.Location;

import com.tortevio.aquarius_http.exception.RequestExecutorException;
import com.tortevio.aquarius_http.exception.ServiceErrorException;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.StopGroup;

public class StopGroupFacade {
    /**
     * Held weakly so this facade does not keep the Context alive; once it is collected, detail
     * lookups return null.
     */
    private final WeakReference<Context> weakContext;

    public StopGroupFacade(Context context) {
        weakContext = new WeakReference<>(context);
    }

    /** The older screens' form, which hand their context to each details lookup. */
    public StopGroupFacade() {
        this(null);
    }

    public List<StopGroup> getByQuery(String query) {
        StopGroupQueryFetcher stopGroupQueryFetcher = new StopGroupQueryFetcher();
        return stopGroupQueryFetcher.getByQuery(query);
    }

    /**
     * Returns null when the Context is already gone, and rxGetDetails then takes its Observable.empty() branch
     * instead of fetching.
     */
    public StopGroup getDetails(Context context, StopGroup stopGroup) throws ServiceErrorException {
        return new StopGroupDetailsFetcher(context).getDetailsForStopGroup(stopGroup);
    }

    private StopGroup getDetails(StopGroup stopGroup) throws ServiceErrorException {
        Context context = weakContext.get();
        if (context != null) {
            StopGroupDetailsFetcher fetcher = new StopGroupDetailsFetcher(context);
            stopGroup = fetcher.getDetailsForStopGroup(stopGroup);
            return stopGroup;
        }

        return null;
    }

    public List<StopGroup> getNearby(double latitude, double longitude) {
        StopGroupNearByFetcher fetcher = new StopGroupNearByFetcher();
        List<StopGroup> stopGroups = fetcher.getNearby(latitude, longitude);
        return stopGroups;
    }

    public Observable<Object> rxGetByQuery(String query) {
        // The element type is Object because a caught RequestExecutorException goes to Observable.just
        // like a normal result, while a null list goes to Observable.empty().
        return Observable.defer(() -> {
            try {
                List<StopGroup> stopGroups = getByQuery(query);
                if (stopGroups != null) {
                    return Observable.just(stopGroups);
                } else {
                    return Observable.empty();
                }
            } catch (RequestExecutorException e) {
                return Observable.just(e);
            }
        });
    }

    public Observable<Object> rxGetDetails(StopGroup stopGroup) {
        // Same shape as rxGetByQuery: the details, or a caught RequestExecutorException, go to
        // Observable.just; a null result goes to Observable.empty().
        return Observable.defer(() -> {
            try {
                final StopGroup details = getDetails(stopGroup);
                if (details != null) {
                    return Observable.just(details);
                } else {
                    return Observable.empty();
                }
            } catch (RequestExecutorException e) {
                return Observable.just(e);
            }
        });
    }

    public Single<List<StopGroup>> rxGetNearby(Location location) {
        // A null location skips the fetch and yields a new empty list. Otherwise the coordinates
        // are read inside the lambda, not here.
        if (location != null) {
            return Single.fromCallable(() ->
                    getNearby(location.getLatitude(), location.getLongitude())
            );
        } else {
            return Single.just(new ArrayList<>());
        }
    }

}

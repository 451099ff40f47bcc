package no.brirotra.planner.stopgroups.facade;

import android.content.Context;
import android.location.Location;

import com.tortevio.aquarius_http.exception.RequestExecutorException;
import com.tortevio.aquarius_http.exception.ServiceErrorException;

import io.reactivex.g;
import io.reactivex.k;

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

    private List<StopGroup> getByQuery(String query) {
        StopGroupQueryFetcher stopGroupQueryFetcher = new StopGroupQueryFetcher();
        return stopGroupQueryFetcher.getByQuery(query);
    }

    /**
     * Returns null when the Context is already gone, and rxGetDetails then takes its g.n() branch
     * instead of fetching.
     */
    private StopGroup getDetails(StopGroup stopGroup) throws ServiceErrorException {
        Context context = weakContext.get();
        if (context != null) {
            StopGroupDetailsFetcher fetcher = new StopGroupDetailsFetcher(context);
            stopGroup = fetcher.getDetailsForStopGroup(stopGroup);
            return stopGroup;
        }

        return null;
    }

    private List<StopGroup> getNearby(double latitude, double longitude) {
        StopGroupNearByFetcher fetcher = new StopGroupNearByFetcher();
        List<StopGroup> stopGroups = fetcher.getNearby(latitude, longitude);
        return stopGroups;
    }

    public g<Object> rxGetByQuery(String query) {
        // The element type is Object because a caught RequestExecutorException goes to g.B just
        // like a normal result, while a null list goes to g.n().
        return g.i(() -> {
            try {
                List<StopGroup> stopGroups = getByQuery(query);
                if (stopGroups != null) {
                    return g.B(stopGroups);
                } else {
                    return g.n();
                }
            } catch (RequestExecutorException e) {
                return g.B(e);
            }
        });
    }

    public g<Object> rxGetDetails(StopGroup stopGroup) {
        // Same shape as rxGetByQuery: the details, or a caught RequestExecutorException, go to
        // g.B; a null result goes to g.n().
        return g.i(() -> {
            try {
                final StopGroup details = getDetails(stopGroup);
                if (details != null) {
                    return g.B(details);
                } else {
                    return g.n();
                }
            } catch (RequestExecutorException e) {
                return g.B(e);
            }
        });
    }

    public k<List<StopGroup>> rxGetNearby(Location location) {
        // A null location skips the fetch and yields a new empty list. Otherwise the coordinates
        // are read inside the lambda, not here.
        if (location != null) {
            return k.j(() ->
                    getNearby(location.getLatitude(), location.getLongitude())
            );
        } else {
            return k.l(new ArrayList<>());
        }
    }

}

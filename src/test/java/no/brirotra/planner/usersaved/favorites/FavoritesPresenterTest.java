/*
 * Robolectric tests of FavoritesPresenter, built on real favourite stores. setUp makes both the io
 * scheduler and the main-thread scheduler trampoline, so chains scheduled on them run on the test
 * thread before the presenter call returns. The bound view records every FavoritesViewState in
 * rendered, and shown() reads the latest one. Each test stores favourites, then drives
 * onViewStart, favoriteGroupReordered or onRemoveItemClicked. It then checks the rendered items,
 * the stores and BrirotraUtils.hasFavorites. tearDown stops the presenter and then resets both Rx
 * hooks, so the scheduler overrides do not reach other test classes.
 */
package no.brirotra.planner.usersaved.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.favorite.edit.FavoriteSectionOrderStore;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore;
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.utils.BrirotraUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesPresenterTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<FavoritesViewState> rendered = new ArrayList<>();
    private final DepartureFavoriteStore departures = new DepartureFavoriteStore(app);
    private FavoritesPresenter presenter;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        presenter = new FavoritesPresenter(new RouteFavoriteStore(app), departures, new TravelFavoriteStore(app),
                new FavoriteItemMapper(headerTexts()), new FavoriteSectionOrderStore(app), new FavoritesUpdateTimestampStore(app));
        // The second argument is null. The update-button observable never emits, so no refresh is
        // ever started from the view side.
        presenter.bind(new FavoritesContract.View() {
            @Override
            public void render(FavoritesViewState viewState) {
                rendered.add(viewState);
            }

            @Override
            public Observable getUpdateButtonClickObserver() {
                return Observable.never();
            }
        }, null);
    }

    @After
    public void tearDown() {
        presenter.onViewStop();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void listsStoredFavoritesBySection() {
        Travel travel = storeFavorites();

        presenter.onViewStart();

        List<FavoriteItem> items = shown();
        // Six items are three headers plus one favourite in each section, shown here in the order
        // travels, routes, departures.
        assertEquals(6, items.size());
        assertEquals("travels", ((FavoriteItem.Header) items.get(0)).headerText);
        // The travel is matched by its destination identifier ("C"), not by object equality.
        assertEquals(travel.getTo().identifier, ((FavoriteItem.TravelItem) items.get(1)).travel.getTo().identifier);
        assertEquals("routes", ((FavoriteItem.Header) items.get(2)).headerText);
        assertEquals("B", ((FavoriteItem.FromToTupleItem) items.get(3)).fromToTuple.getTo().identifier);
        assertEquals("departures", ((FavoriteItem.Header) items.get(4)).headerText);
        assertEquals("1-1", ((FavoriteItem.DepartureItem) items.get(5)).departure.getRouteDirection().identifier);
    }

    @Test
    public void reorderingSectionsSwapsTheirStoredPlaces() {
        storeFavorites();

        // Moving departures into the travels' place swaps the two. The list becomes departures
        // header (0), departure (1), routes header (2), route (3), travels header (4), with routes
        // left in the middle.
        presenter.favoriteGroupReordered(FavoriteAdapterType.FAVORITE_DEPARTURE, FavoriteAdapterType.FAVORITE_TRAVEL);

        assertEquals("departures", ((FavoriteItem.Header) shown().get(0)).headerText);
        assertEquals("travels", ((FavoriteItem.Header) shown().get(4)).headerText);
        // The new order is persisted: a freshly made FavoriteSectionOrderStore reads index 0 for
        // departures.
        assertEquals(0, new FavoriteSectionOrderStore(app).getIndexForType(FavoriteAdapterType.FAVORITE_DEPARTURE));
    }

    @Test
    public void removingADepartureEmptiesItsSectionAndTheFile() {
        departures.add(departure("1001A", "1-1"));
        // One stored departure is already enough for hasFavorites to be true.
        assertTrue(BrirotraUtils.INSTANCE.hasFavorites(app));

        // Identifiers match without regard to case; the newest favorite is listed first.
        departures.add(departure("1001a", "1-1"));
        // A single removal, using the upper-case stop id, must leave nothing behind, even though
        // the second add used the lower-case one.
        presenter.onRemoveItemClicked(new FavoriteItem.DepartureItem(departure("1001A", "1-1")));

        // An empty list with no header shows that a section without favourites renders nothing at
        // all.
        assertTrue(shown().isEmpty());
        assertTrue(departures.getAll().isEmpty());
        assertFalse(BrirotraUtils.INSTANCE.hasFavorites(app));
    }

    private List<FavoriteItem> shown() {
        // Throws if nothing has been rendered yet: with size 0, this is get(-1).
        return rendered.get(rendered.size() - 1).favoritesItemList;
    }

    private Travel storeFavorites() {
        departures.add(departure("1001A", "1-1"));
        new RouteFavoriteStore(app).add(new FromToTuple(new Place("A"), new Place("B")));
        TravelPlan plan = new TravelPlan();
        plan.startTime = new Date();
        // The end is one hour (3,600,000 ms) ahead. A travel whose end has passed does not count
        // as a favourite, as the 2020 entry in UtilsTest shows.
        plan.endTime = new Date(System.currentTimeMillis() + 3_600_000);
        // This goes from A to C, and the tests tell it apart from the route favourite (A to B) by
        // "C".
        Travel travel = new Travel(plan, new Place("A"), new Place("C"), null);
        new TravelFavoriteStore(app).add(travel);
        return travel;
    }

    /**
     * Only the two identifiers are set; every other field of the stop and the route direction
     * keeps its default.
     */
    private static Departure departure(String stopId, String routeDirectionId) {
        Stop stop = new Stop();
        stop.identifier = stopId;
        RouteDirection routeDirection = new RouteDirection();
        routeDirection.identifier = routeDirectionId;
        return new Departure(routeDirection, stop);
    }

    /** The section headers are read by number (public.xml); this context answers them by section. */
    private Context headerTexts() {
        Resources base = app.getResources();
        // Uses the same assets, metrics and configuration as the app. Only getString(int) is
        // overridden, so every other lookup behaves as in the base resources.
        Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                // Any id other than the three listed falls through to the real string.
                return id == 2131886589 ? "travels" : id == 2131886355 ? "departures" : id == 2131886578 ? "routes" : super.getString(id);
            }
        };
        // Everything is delegated to the app context except getResources, which returns the
        // patched resources above.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void removingATravelSavedTwiceEmptiesItsSection() {
        TravelPlan plan = new TravelPlan();
        // Whole minutes, as the stored file keeps them.
        long start = (System.currentTimeMillis() / 60_000 + 1) * 60_000;
        plan.startTime = new Date(start);
        plan.endTime = new Date(start + 3_600_000);
        plan.travelSteps = new ArrayList<>();
        Travel travel = new Travel(plan, new Place("A"), new Place("C"), null);
        new TravelFavoriteStore(app).add(travel);
        // Saved twice, so one removal must clear both the rendered section and the store.
        new TravelFavoriteStore(app).add(travel);

        presenter.onRemoveItemClicked(new FavoriteItem.TravelItem(travel));

        assertTrue(shown().isEmpty());
        // The store must also read back empty, not just the rendered list.
        assertTrue(new TravelFavoriteStore(app).getAllAfterDeletingOldTravels().isEmpty());
    }
}

/*
 * Checks FavoriteSectionSortAdapter against what the stores save for the app. That means the
 * section indexes in FavoriteSectionOrderStore and the saved route favourites in
 * RouteFavoriteStore, both written through the test's Application.
 */
package no.brirotra.planner.favorite.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore;
import no.brirotra.planner.search.adapter.FavoriteSectionHeader;

/** The older favourites' section order: sorted by the stored index, and only sections with favourites open for sorting. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteSectionSortAdapterTest {
    /**
     * Robolectric gives each test a fresh application, so the stores start with nothing saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sectionsFollowTheStoredOrder() {
        // The stored indexes put the sections in this order: departures, travels, routes.
        FavoriteSectionOrderStore.setIndexForType(app, FavoriteAdapterType.FAVORITE_DEPARTURE, 0);
        FavoriteSectionOrderStore.setIndexForType(app, FavoriteAdapterType.FAVORITE_TRAVEL, 1);
        FavoriteSectionOrderStore.setIndexForType(app, FavoriteAdapterType.FAVORITE_ROUTE, 2);
        List<FavoriteSectionHeader> sections = new ArrayList<>();
        for (FavoriteAdapterType type : FavoriteAdapterType.values()) {
            // The headers are added in enum order, and the adapter is expected to order them by
            // the stored indexes instead.
            sections.add(new FavoriteSectionHeader(type, type.name(), -1));
        }

        FavoriteSectionSortAdapter adapter = new FavoriteSectionSortAdapter(app, sections);

        assertEquals(FavoriteAdapterType.FAVORITE_DEPARTURE, adapter.getItem(0).getAdapterType());
        assertEquals(FavoriteAdapterType.FAVORITE_TRAVEL, adapter.getItem(1).getAdapterType());
        assertEquals(FavoriteAdapterType.FAVORITE_ROUTE, adapter.getItem(2).getAdapterType());
    }

    @Test
    public void onlyASectionWithFavouritesOpensForSortingAndTravelsNever() {
        FavoriteSectionHeader routes = new FavoriteSectionHeader(FavoriteAdapterType.FAVORITE_ROUTE, "R", -1);
        // With no route favourite saved, the routes section is closed to sorting.
        assertFalse(FavoriteSectionSortAdapter.isValidForSort(app, routes));
        // Saving one route favourite is enough to open it.
        new RouteFavoriteStore(app).add(new FromToTuple(new Place("A"), new Place("B")));
        assertTrue(FavoriteSectionSortAdapter.isValidForSort(app, routes));
        // The travel section is refused here too.
        assertFalse(FavoriteSectionSortAdapter.isValidForSort(app,
                new FavoriteSectionHeader(FavoriteAdapterType.FAVORITE_TRAVEL, "T", -1)));
    }
}

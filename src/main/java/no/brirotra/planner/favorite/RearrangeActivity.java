/*
 * Lets the user reorder the saved favorites of one kind, routes or departures, picked by the enum
 * name carried in the launch intent. onCreate loads the list from the matching store, keeps a
 * snapshot copy, and hands the live list to both the adapter and the rearrangeable list view.
 * onPause compares the live list with the snapshot and writes it back to the same store only when
 * they differ, so any reordering must happen on this same list object to be saved.
 */
package no.brirotra.planner.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;

import com.tortevio.aquarius.view.DraggableListAdapter;

import java.util.ArrayList;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.departure.favorite.FavoriteDepartureListAdapter;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.routeplanner.favorites.FavoriteRouteListAdapter;
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.views.RearrangableListView;

public class RearrangeActivity extends AppCompatActivity {

    private static final String EXTRA_ADAPTER_TYPE = "EXTRA_ADAPTER_TYPE";

    public static Intent createLaunchIntent(final Context context, final FavoriteAdapterType adapterType) {
        final Intent intent = new Intent(context, RearrangeActivity.class);
        // The enum is passed as its name string, and onCreate turns it back with valueOf.
        intent.putExtra(EXTRA_ADAPTER_TYPE, adapterType.name());
        return intent;
    }

    /**
     * Set once in onCreate; onPause and onResume branch on it to pick the store and the tracking
     * call.
     */
    private FavoriteAdapterType adapterType;

    // Uninitialized at field declaration, since initialization will depend on value in intent
    private ArrayList items;
    /**
     * Snapshot of the order as last loaded or saved, used only to detect changes in onPause.
     */
    private ArrayList originalItems;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rearrange);

        ActionBarHelper.setHomeAsUp(getSupportActionBar());

        final DraggableListAdapter adapter;
        // A missing extra gives null, and valueOf then throws; an unknown name also throws, so the
        // intent should come from createLaunchIntent.
        adapterType = FavoriteAdapterType.valueOf(getIntent().getStringExtra(EXTRA_ADAPTER_TYPE));

        if (adapterType == FavoriteAdapterType.FAVORITE_ROUTE) {
            setTitle(R.string.routeplanner_favorites_header);
            // The same list object is given to the adapter and to the list view below, so all
            // three share one ordering.
            items = (ArrayList) new RouteFavoriteStore(this).getAll();
            final FavoriteRouteListAdapter favoriteRouteAdapter = new FavoriteRouteListAdapter(this, items);
            favoriteRouteAdapter.setGrippable(true);
            adapter = favoriteRouteAdapter;
        } else if (adapterType == FavoriteAdapterType.FAVORITE_DEPARTURE) {
            setTitle(R.string.main_tab_route_directions);
            items = (ArrayList) new DepartureFavoriteStore(this).getAll();
            final FavoriteDepartureListAdapter favoriteDepartureAdapter = new FavoriteDepartureListAdapter(this, items, null);
            favoriteDepartureAdapter.setGrippable(true);
            adapter = favoriteDepartureAdapter;
        } else {
            // Any other adapter type, such as the travel section, is rejected here rather than
            // shown.
            throw new IllegalArgumentException("Ugyldig adapter valgt.");
        }

        // Taken before the view is bound, so the snapshot holds the stored order untouched by
        // dragging.
        originalItems = new ArrayList(items);

        final RearrangableListView list = (RearrangableListView) findViewById(R.id.user_saved_data_list);
        list.setAdapter(adapter);
        list.setList(items);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ArrayList equality compares elements in order, so a pure reorder counts as a change: [A,
        // B] against [B, A] is unequal and gets saved.
        if (!originalItems.equals(items)) {
            if (adapterType == FavoriteAdapterType.FAVORITE_ROUTE) {
                new RouteFavoriteStore(this).save(items);
            } else if (adapterType == FavoriteAdapterType.FAVORITE_DEPARTURE) {
                new DepartureFavoriteStore(this).save(items);
            }
            // Refreshing the snapshot stops a later pause with no further changes from writing the
            // same order again.
            originalItems = new ArrayList(items);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(adapterType == FavoriteAdapterType.FAVORITE_ROUTE) {
            // Only the route variant is tracked; the departure variant sends no screen view.
            UsageTracking.instance(this).trackScreenView("RearrangeFavoriteRoutes");
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home press still falls through to the super call, whose result is returned.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}

/*
 * Lets the user drag favorite sections into a new order and open a section to reorder its items.
 * The launch intent carries the section headers; onCreate copies them into sectionList, the
 * adapter sorts that list by stored index, and the list view is given the same list. Tapping a
 * section whose store has favorites starts RearrangeActivity for that section's type. On each
 * pause the current list order is written to FavoriteSectionOrderStore, one index per section
 * type.
 */
package no.brirotra.planner.favorite.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.tortevio.aquarius.view.DraggableListAdapter;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.favorite.RearrangeActivity;
import no.brirotra.planner.search.adapter.FavoriteSectionHeader;
import no.brirotra.planner.utils.ActionBarHelper;
import no.brirotra.planner.views.RearrangableListView;

public class RearrangeFavoriteSectionsActivity extends AppCompatActivity {

    public static final String EXTRA_FAVORITE_SECTIONS = "EXTRA_FAVORITE_SECTIONS";

    public static Intent createLaunchIntent(final Context context, final ArrayList<FavoriteSectionHeader> sections) {
        Intent intent = new Intent(context, RearrangeFavoriteSectionsActivity.class);
        // The list goes in as a Serializable extra, which getSectionsFromExtras casts back.
        intent.putExtra(EXTRA_FAVORITE_SECTIONS, sections);
        return intent;
    }

    private RearrangableListView listView;
    private DraggableListAdapter listAdapter;
    /**
     * Shared by the adapter and the list view, and read in onPause as the order to store.
     */
    private ArrayList<FavoriteSectionHeader> sectionList;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_sections_rearrange);

        ActionBarHelper.setHomeAsUp(getSupportActionBar());
        setTitle(getString(R.string.saved_details_fragment_edit_text));

        // Must run before configureList, which uses listView.
        bindViews();

        final List<FavoriteSectionHeader> sections = getSectionsFromExtras();

        configureList(sections);
    }

    private void bindViews() {
        listView = (RearrangableListView) findViewById(R.id.favorite_sections_rearrange_list);
    }

    private List<FavoriteSectionHeader> getSectionsFromExtras() {
        final Bundle extras = getIntent().getExtras();
        // Assumes the intent has extras with this key, as createLaunchIntent sets; with no extras,
        // getExtras returns null and this call fails.
        return (List<FavoriteSectionHeader>) extras.getSerializable(EXTRA_FAVORITE_SECTIONS);
    }

    private void configureList(List<FavoriteSectionHeader> sections) {
        // Copied so the sorting and dragging change this list and not the one read from the
        // intent.
        sectionList = new ArrayList(sections);
        listAdapter = new FavoriteSectionSortAdapter(this, sectionList);
        listView.setAdapter(listAdapter);
        listView.setList(sectionList);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position comes from the adapter, so it reflects the current, possibly reordered,
                // list.
                final FavoriteSectionHeader sectionHeader = (FavoriteSectionHeader) listAdapter.getItem(position);
                final boolean valid = FavoriteSectionSortAdapter.isValidForSort(view.getContext(), sectionHeader);

                // Sections with no stored favorites, and the travel section, do nothing when
                // tapped.
                if(valid) {
                    final Intent intent = RearrangeActivity.createLaunchIntent(RearrangeFavoriteSectionsActivity.this, sectionHeader.getAdapterType());
                    startActivity(intent);
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Positions are written on every pause, even if nothing moved; e.g. [routes, departures]
        // stores routes at 0 and departures at 1.
        int index = 0;
        for(final FavoriteSectionHeader item : sectionList) {
            final FavoriteAdapterType adapterType = getAdapterType(item);
            FavoriteSectionOrderStore.setIndexForType(this, adapterType, index++);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UsageTracking.instance(this).trackScreenView("RearrangeFavoriteSections");
    }

    private FavoriteAdapterType getAdapterType(FavoriteSectionHeader item) {
        return item.getAdapterType();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The super call still runs afterwards and its result is returned.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

}

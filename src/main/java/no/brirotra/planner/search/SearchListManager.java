/*
 * Drives one ListView through a SeparatedListAdapter that holds a single section at a time: either
 * the recent-items adapter or the search-result adapter. setSectionVisibilityByQuery picks the
 * section from the query text. Callers push rows in through setRecentItems, onQuerySearchStarted,
 * setQuerySearchResult and setSearchError, and null or empty input becomes one placeholder row.
 * Both child adapters report back through the SearchItemListAdapterCallback methods here, which
 * forward recent adds and removals to the storage provider and refresh the outer adapter.
 */
package no.brirotra.planner.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.list.SeparatedListAdapter;
import no.brirotra.planner.search.adapter.RecentAdapter;
import no.brirotra.planner.search.adapter.SearchItemListAdapter;
import no.brirotra.planner.search.adapter.SearchItemListAdapterCallback;
import no.brirotra.planner.search.datasource.ItemDataSource;
import no.brirotra.planner.search.datasource.ItemDataSourceFactory;
import no.brirotra.planner.search.datasource.SearchItem;

public class SearchListManager implements SearchItemListAdapterCallback {
    private final Context context;
    private ListView listView;
    private SearchItemStorageProvider storageProvider;
    private int minQueryLength;
    private SearchItemListAdapter searchResultAdapter;
    private RecentAdapter recentItemsAdapter;
    private SeparatedListAdapter topLevelListAdapter;

    /**
     * The list starts on the recent section because createListAdapters adds only that section.
     */
    public SearchListManager(Context context, ListView listView, SearchItemStorageProvider storageProvider, final int minQueryLength) {
        this.context = context;
        this.storageProvider = storageProvider;
        this.minQueryLength = minQueryLength;

        createListAdapters(context);

        this.listView = listView;
        listView.setAdapter(topLevelListAdapter);
    }

    private void createListAdapters(Context context) {
        // The search-result adapter is built but not added to the outer adapter; showResultsView
        // swaps it in later.
        searchResultAdapter = new SearchItemListAdapter(context, context.getString(R.string.list_header_search_result), this);
        topLevelListAdapter = new SeparatedListAdapter(context, R.layout.list_header);
        recentItemsAdapter = new RecentAdapter(context, context.getString(R.string.list_header_stops_recent), this);
        topLevelListAdapter.addSectionAdapter(recentItemsAdapter);
    }

    /**
     * Child adapters call this from their own notifyDataSetChanged, so a change in either section
     * redraws the outer list. The null check covers calls made before topLevelListAdapter is
     * assigned, since searchResultAdapter is created first.
     */
    @Override public void onDataSetChanged() {
        if (topLevelListAdapter != null) {
            topLevelListAdapter.notifyDataSetChanged();
        }
    }

    @Override public void removeRecent(SearchItem searchItem) {
        storageProvider.remove(searchItem);
    }

    @Override public void addRecent(SearchItem searchItem) {
        storageProvider.add(searchItem);
    }

    /**
     * With minQueryLength 3: "" or null shows the recent section scrolled to the top, "ab" hides
     * the whole list, and "abc" shows the results section.
     */
    public void setSectionVisibilityByQuery(CharSequence s) {
        if (!TextUtils.isEmpty(s)) {
            if (s.length() < minQueryLength) {
                listView.setVisibility(View.GONE);
            } else {
                showResultsView();
            }
        } else {
            listView.setVisibility(View.VISIBLE);
            // Clearing before adding keeps exactly one section in the outer adapter.
            topLevelListAdapter.clear();
            topLevelListAdapter.addSectionAdapter(recentItemsAdapter);
            topLevelListAdapter.notifyDataSetChanged();
            // Scrolls back to the first row so returning to recents doesn't keep the old scroll
            // position.
            listView.setSelection(0);
        }
    }

    public void showResultsView() {
        listView.setVisibility(View.VISIBLE);
        topLevelListAdapter.clear();
        topLevelListAdapter.addSectionAdapter(searchResultAdapter);
        topLevelListAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the results section with a progress row carrying the given text; it does not switch
     * the visible section.
     */
    public void onQuerySearchStarted(String fetchingItems) {
        setFetchingItems(searchResultAdapter, fetchingItems);
    }

    private void setFetchingItems(SearchItemListAdapter searchResultAdapter, String fetchingItems) {
        setListProgress(searchResultAdapter, fetchingItems);
    }

    private void setListProgress(SearchItemListAdapter adapter, String text) {
        adapter.setItems(ItemDataSourceFactory.toProgressItemDataList(context, text));
    }

    public void setRecentItems(List<? extends ItemDataSource> itemsFromStorage) {
        // Recents use their own empty text rather than the no-hits text used for search results.
        setItems(recentItemsAdapter, itemsFromStorage, context.getString(R.string.list_empty_no_recents));
    }

    public void setQuerySearchResult(List<? extends ItemDataSource> itemsFromSearch) {
        setItems(searchResultAdapter, itemsFromSearch);
    }

    private void setItems(SearchItemListAdapter adapter, List<? extends ItemDataSource> items) {
        setItems(adapter, items, context.getString(R.string.list_empty_no_hits));
    }

    /**
     * A null or empty list shows a single placeholder row with emptyMessage instead of an empty
     * section.
     */
    private void setItems(SearchItemListAdapter adapter, List<? extends ItemDataSource> items, String emptyMessage) {
        if (items != null && !items.isEmpty()) {
            adapter.setItems(items);
        } else {
            adapter.setItems(ItemDataSourceFactory.toNoHitsItemDataList(emptyMessage));
        }
    }

    public void setSearchError(String errorMessage) {
        // Passing null sends the error text through the same placeholder-row path used for empty
        // results.
        setItems(searchResultAdapter, null, errorMessage);
    }

    public void removeDeadItems() {
        // Commits recent rows marked deleted to storage; see RecentAdapter.removeDeadItems.
        recentItemsAdapter.removeDeadItems();
    }

}

package no.brirotra.planner.search.datasource;

import android.view.View;

import no.brirotra.planner.search.adapter.SearchItemClickCallback;

/**
 * The single row of an empty result: its text says why (no hits, no recents, an error), and it has
 * no id, no icon and takes no clicks.
 */
public class NoHitsDataSource implements ItemDataSource {

    private final String title;

    public NoHitsDataSource(String title) {
        this.title = title;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public View getIconView() {
        return null;
    }

    @Override
    public boolean shouldAnimateIcon() {
        return false;
    }

    @Override
    public View.OnClickListener createOnClickListener(SearchItemClickCallback callback) {
        return null;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

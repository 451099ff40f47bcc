/*
 * Provides a placeholder row that cannot be clicked while a location lookup or a search is still
 * pending. It shows a caller-supplied title next to a spinner icon and asks the list to animate
 * that icon. The row has no id and no click listener, which matches isClickable returning false.
 */
package no.brirotra.planner.search.datasource;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import no.brirotra.planner.R;
import no.brirotra.planner.search.adapter.SearchItemClickCallback;

public class ProgressItemDataSource implements ItemDataSource {

    private final Context context;
    private final String title;

    public ProgressItemDataSource(Context context, String title){
        this.context = context;
        this.title = title;
    }

    @Override
    public String getId() {
        // A placeholder has no identity, so callers must allow a null id.
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public View getIconView() {
        // A new ImageView is built on every call, so no view is shared between rows.
        ImageView progressView = new ImageView(context);
        progressView.setImageResource(R.drawable.ic_progress_spinner);
        return progressView;
    }

    @Override
    public boolean shouldAnimateIcon() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public View.OnClickListener createOnClickListener(SearchItemClickCallback clickCallback)
    {
        // Returns no listener, which matches isClickable being false.
        return null;
    }
}

/*
 * One row's data for a search list: an id, a title, an icon view that may animate, and a click
 * listener built for a given callback.
 */
package no.brirotra.planner.search.datasource;

import android.view.View;

import no.brirotra.planner.search.adapter.SearchItemClickCallback;

public interface ItemDataSource {

    String getId();

    String getTitle();

    View getIconView();

    boolean shouldAnimateIcon();

    View.OnClickListener createOnClickListener(SearchItemClickCallback callback);

    boolean isClickable();
}

/*
 * Connects a SearchToolbar to its container, Toolbar, search field, clear button and map button by
 * id, and unbind nulls those five fields. The one-argument constructor searches inside the toolbar
 * itself. A missing or wrongly typed view makes construction throw, and a second unbind throws
 * IllegalStateException.
 */
package no.brirotra.planner.utils.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;

public class SearchToolbar_ViewBinding implements Unbinder {
    private SearchToolbar target;

    @UiThread
    public SearchToolbar_ViewBinding(SearchToolbar target) {
        // The toolbar itself is the search root, so the ids must be inside its own layout.
        this(target, target);
    }

    @UiThread
    public SearchToolbar_ViewBinding(SearchToolbar target, View source) {
        this.target = target;

        // Unlike FragmentToolbar, this container must be a LinearLayout or the lookup throws.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragmentToolbar, "field 'toolbar'", Toolbar.class);
        // The search text field must be an EditText; the layout id searchField matches the field
        // name.
        target.searchField = Utils.findRequiredViewAsType(source, R.id.searchField, "field 'searchField'", EditText.class);
        target.clearButton = Utils.findRequiredViewAsType(source, R.id.clearBtn, "field 'clearButton'", ImageView.class);
        target.showMapBtn = Utils.findRequiredViewAsType(source, R.id.showMapBtn, "field 'showMapBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        SearchToolbar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a repeated unbind fail fast at the null check.
        this.target = null;

        target.container = null;
        target.toolbar = null;
        target.searchField = null;
        target.clearButton = null;
        target.showMapBtn = null;
    }
}

/*
 * Binds five views of a FavoritesFragment from a source view into the fragment's fields, and sets
 * them back to null on unbind. The binding keeps the fragment in target until unbind clears it.
 */
package no.brirotra.planner.usersaved.favorites;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.a;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public class FavoritesFragment_ViewBinding implements Unbinder {
    private FavoritesFragment target;

    public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
        this.target = target;

        target.toolbar = a.c(source, R.id.toolbar, "field 'toolbar'", FragmentToolbar.class);
        target.progressBar = a.c(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.recyclerView = a.c(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noFavoritesContainer = a.c(source, R.id.noFavoritesContainer, "field 'noFavoritesContainer'", LinearLayout.class);
        target.serviceMessage = a.c(source, R.id.serviceMessage, "field 'serviceMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        FavoritesFragment target = this.target;
        // A second unbind call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to its views.
        target.toolbar = null;
        target.progressBar = null;
        target.recyclerView = null;
        target.noFavoritesContainer = null;
        target.serviceMessage = null;
    }
}

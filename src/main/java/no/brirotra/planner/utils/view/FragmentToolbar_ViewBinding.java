/*
 * Connects a FragmentToolbar to its inner views: a container, the Toolbar, two title texts, a
 * title image, several action buttons and a favorite group. The constructor stores twelve fields
 * and unbind nulls all of them. Ten of the lookups check the view's type. container and
 * coloredFavoriteGroup are fetched as plain View, so any view class is accepted there. The
 * one-argument constructor searches inside the toolbar view itself.
 */
package no.brirotra.planner.utils.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;

public class FragmentToolbar_ViewBinding implements Unbinder {
    private FragmentToolbar target;

    @UiThread
    public FragmentToolbar_ViewBinding(FragmentToolbar target) {
        // The toolbar is its own search root, so these ids must be inside its inflated content.
        this(target, target);
    }

    @UiThread
    public FragmentToolbar_ViewBinding(FragmentToolbar target, View source) {
        this.target = target;

        // No type check here: the field only needs a View, so the layout may use any container
        // class under this id.
        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        // The Toolbar id here is fragment_toolbar; the search toolbar's layout uses
        // fragmentToolbar instead.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_toolbar, "field 'toolbar'", Toolbar.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'titleText'", TextView.class);
        target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", ImageView.class);
        target.mainTextTitle = Utils.findRequiredViewAsType(source, R.id.mainTextTitle, "field 'mainTextTitle'", TextView.class);
        target.updateButton = Utils.findRequiredViewAsType(source, R.id.updateBtn, "field 'updateButton'", ImageView.class);
        target.showMapBtn = Utils.findRequiredViewAsType(source, R.id.showMapBtn, "field 'showMapBtn'", ImageView.class);
        target.favoriteButton = Utils.findRequiredViewAsType(source, R.id.favoriteBtn, "field 'favoriteButton'", ImageView.class);
        target.settingsButton = Utils.findRequiredViewAsType(source, R.id.settingsBtn, "field 'settingsButton'", ImageView.class);
        // favoriteBtnColored is a separate view from favoriteBtn, and both must exist in the
        // layout.
        target.favoriteColoredBtn = Utils.findRequiredViewAsType(source, R.id.favoriteBtnColored, "field 'favoriteColoredBtn'", ImageView.class);
        target.favoriteTV = Utils.findRequiredViewAsType(source, R.id.favoriteTV, "field 'favoriteTV'", TextView.class);
        // Also untyped, so this group can be any view or layout holding the colored favorite
        // parts.
        target.coloredFavoriteGroup = Utils.findRequiredView(source, R.id.coloredFavoriteGroup, "field 'coloredFavoriteGroup'");
    }

    @Override
    public void unbind() {
        FragmentToolbar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes a second unbind throw at the null check instead of
        // running twice.
        this.target = null;

        target.container = null;
        target.toolbar = null;
        target.titleText = null;
        target.mainTitle = null;
        target.mainTextTitle = null;
        target.updateButton = null;
        target.showMapBtn = null;
        target.favoriteButton = null;
        target.settingsButton = null;
        target.favoriteColoredBtn = null;
        target.favoriteTV = null;
        target.coloredFavoriteGroup = null;
    }
}

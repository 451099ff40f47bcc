/*
 * Sets the four view fields of a FromToItemViewHolder from a source view when constructed, and
 * unbind sets them back to null, after which this binding cannot be used again.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.a;

import no.brirotra.planner.R;

public class FromToItemViewHolder_ViewBinding implements Unbinder {
  private FromToItemViewHolder target;

  public FromToItemViewHolder_ViewBinding(FromToItemViewHolder target, View source) {
    this.target = target;

    target.container = a.c(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.fromName = a.c(source, R.id.fromName, "field 'fromName'", TextView.class);
    target.toName = a.c(source, R.id.toName, "field 'toName'", TextView.class);
    target.favoriteButton = a.c(source, R.id.favoriteButton, "field 'favoriteButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    FromToItemViewHolder target = this.target;
    // Because target is cleared just below, a second unbind call fails here instead of nulling the
    // holder's fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.fromName = null;
    target.toName = null;
    target.favoriteButton = null;
  }
}

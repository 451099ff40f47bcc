/*
 * Sets the nine view fields of a TravelItemViewHolder when constructed, each call passing the
 * source view, a layout id, a label naming the field and the widget class that field expects, and
 * unbind sets every one of them back to null.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.c.a;

import no.brirotra.planner.R;

public class TravelItemViewHolder_ViewBinding implements Unbinder {
  private TravelItemViewHolder target;

  public TravelItemViewHolder_ViewBinding(TravelItemViewHolder target, View source) {
    this.target = target;

    target.travelDay = a.c(source, R.id.travelDay, "field 'travelDay'", TextView.class);
    target.travelDuration = a.c(source, R.id.travelDuration, "field 'travelDuration'", TextView.class);
    target.favoriteButton = a.c(source, R.id.favoriteButton, "field 'favoriteButton'", ImageView.class);
    target.fromName = a.c(source, R.id.fromName, "field 'fromName'", TextView.class);
    target.numberOfStops = a.c(source, R.id.numberOfStops, "field 'numberOfStops'", TextView.class);
    target.toName = a.c(source, R.id.toName, "field 'toName'", TextView.class);
    // The expected class passed here is ConstraintLayout, matching the type of the holder's
    // container field.
    target.container = a.c(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.departureTime = a.c(source, R.id.departureTime, "field 'departureTime'", TextView.class);
    target.arrivalTime = a.c(source, R.id.arrivalTime, "field 'arrivalTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TravelItemViewHolder target = this.target;
    // The target is read into a local and then cleared, so a second unbind throws rather than
    // touching a holder already released; the fields are nulled through the local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.travelDay = null;
    target.travelDuration = null;
    target.favoriteButton = null;
    target.fromName = null;
    target.numberOfStops = null;
    target.toName = null;
    target.container = null;
    target.departureTime = null;
    target.arrivalTime = null;
  }
}

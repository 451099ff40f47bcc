/*
 * Binds DepartureDetailsFragment's view fields. The constructor looks up each required view by id
 * in the inflated source and casts it to the field's type. unbind nulls those fields and drops the
 * target.
 */
package no.brirotra.planner.departure;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public class DepartureDetailsFragment_ViewBinding implements Unbinder {
  private DepartureDetailsFragment target;

  @UiThread
  public DepartureDetailsFragment_ViewBinding(DepartureDetailsFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, naming the field in
    // the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FragmentToolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'tableLayout'", TabLayout.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartureDetailsFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.viewPager = null;
    target.tableLayout = null;
    target.description = null;
    target.messageView = null;
  }
}

/*
 * Binds the departure_details_fragment layout, a LinearLayout root holding a description TextView,
 * a message TextView, a TabLayout, a ViewPager, a FragmentToolbar and an included separator.
 * Inflation goes through bind, which checks each id in turn and throws a NullPointerException
 * naming the first missing one. The separator is exposed as a nested LineSeparatorBinding rather
 * than as a raw view.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public final class DepartureDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * Holds the binding built for the included separator, not the view returned by findViewById.
   */
  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final TextView message;

  @NonNull
  public final TabLayout tableLayout;

  @NonNull
  public final FragmentToolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  private DepartureDetailsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description, @NonNull LineSeparatorBinding line1,
      @NonNull TextView message, @NonNull TabLayout tableLayout,
      @NonNull FragmentToolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.description = description;
    this.line1 = line1;
    this.message = message;
    this.tableLayout = tableLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartureDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartureDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the layout root for bind. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.departure_details_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartureDetailsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.line1;
      // Looked up as a plain View because it is passed on to LineSeparatorBinding.bind. That call
      // runs before the remaining checks, so if a later view is missing, the nested binding is
      // discarded.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tableLayout;
      TabLayout tableLayout = rootView.findViewById(id);
      if (tableLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FragmentToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DepartureDetailsFragmentBinding((LinearLayout) rootView, description,
          binding_line1, message, tableLayout, toolbar, viewPager);
    }
    // Reached only via break, with id naming the failed lookup. For example, a missing ViewPager
    // yields a message ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

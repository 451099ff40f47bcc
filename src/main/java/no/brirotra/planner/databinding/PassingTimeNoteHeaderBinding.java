/*
 * Binds the passing_time_note_header layout, a LinearLayout root with an expand/collapse ImageView
 * and two TextViews. Callers inflate through either overload or call bind on an existing view.
 * bind resolves the three ids in a fixed order and throws a NullPointerException naming the first
 * one that is absent, so a binding only exists with all fields set.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class PassingTimeNoteHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView passingTimeExpandCollapse;

  @NonNull
  public final TextView passingTimeFootnote;

  @NonNull
  public final TextView passingTimeOpenCloseText;

  private PassingTimeNoteHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView passingTimeExpandCollapse, @NonNull TextView passingTimeFootnote,
      @NonNull TextView passingTimeOpenCloseText) {
    this.rootView = rootView;
    this.passingTimeExpandCollapse = passingTimeExpandCollapse;
    this.passingTimeFootnote = passingTimeFootnote;
    this.passingTimeOpenCloseText = passingTimeOpenCloseText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassingTimeNoteHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the view is left detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassingTimeNoteHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the inflated root rather than parent. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.passing_time_note_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassingTimeNoteHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each lookup sets id first, so a break leaves the failing id in place for the message
      // below.
      id = R.id.passing_time_expand_collapse;
      ImageView passingTimeExpandCollapse = rootView.findViewById(id);
      if (passingTimeExpandCollapse == null) {
        break missingId;
      }

      id = R.id.passing_time_footnote;
      TextView passingTimeFootnote = rootView.findViewById(id);
      if (passingTimeFootnote == null) {
        break missingId;
      }

      id = R.id.passing_time_open_close_text;
      TextView passingTimeOpenCloseText = rootView.findViewById(id);
      if (passingTimeOpenCloseText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new PassingTimeNoteHeaderBinding((LinearLayout) rootView, passingTimeExpandCollapse,
          passingTimeFootnote, passingTimeOpenCloseText);
    }
    // getResourceName turns the id into package:type/entry form. For example, the message ends in
    // id/passing_time_footnote when only the footnote is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

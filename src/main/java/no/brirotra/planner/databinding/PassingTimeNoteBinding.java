/*
 * Binds the passing_time_note layout, a TableRow holding a note code and a note text. The binding
 * exposes each of those two views under two field names. inflate creates the row and passes it to
 * bind, which requires both children and throws a NullPointerException naming the first missing
 * ID.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class PassingTimeNoteBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final TextView noteCodeText;

  @NonNull
  public final TextView noteText;

  /** The same two views under the names that the older NotesView (departure/) reads. */
  @NonNull
  public final TextView passingTimeNoteCode;

  /**
   * Refers to the very TextView held in noteText; it is not a separate view.
   */
  @NonNull
  public final TextView passingTimeText;

  /**
   * Only two views come in, yet four public fields are filled. Setting text through either name of
   * a pair changes the same widget in the row.
   */
  private PassingTimeNoteBinding(@NonNull TableRow rootView, @NonNull TextView noteCodeText,
      @NonNull TextView noteText) {
    this.rootView = rootView;
    this.noteCodeText = noteCodeText;
    this.noteText = noteText;
    this.passingTimeNoteCode = noteCodeText;
    this.passingTimeText = noteText;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static PassingTimeNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassingTimeNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout params unless attachToParent is true; in that case
    // parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.passing_time_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassingTimeNoteBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // id records the ID being looked up, so the failure message after the block names the view
    // that was not found.
    missingId: {
      id = R.id.note_code_text;
      TextView noteCodeText = ViewBindings.findChildViewById(rootView, id);
      if (noteCodeText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The root must be a TableRow; any other type throws ClassCastException here.
      return new PassingTimeNoteBinding((TableRow) rootView, noteCodeText, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

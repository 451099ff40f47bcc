/*
 * Binds the views of the brirotra_toolbar layout to typed final fields, so callers reach the back
 * button, button container, guideline and title without repeated lookups. Both inflate overloads
 * pass their result to bind. bind checks each required child in a fixed order. It then either
 * builds one instance or throws, naming the first child it could not find. The fields hold
 * references into that view tree, so the returned instance is only useful while the tree is in
 * use.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import no.brirotra.planner.R;

/**
 * Handles for R.layout.brirotra_toolbar. toolbarLayout and the private root are the same object.
 */
public final class BrirotraToolbarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbarLayout;

  private BrirotraToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull FrameLayout buttonContainer,
      @NonNull Guideline leftGuideline, @NonNull TextView title,
      @NonNull ConstraintLayout toolbarLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonContainer = buttonContainer;
    this.leftGuideline = leftGuideline;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrirotraToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrirotraToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the inflater size the root
    // from the parent's layout parameters. Attaching is done separately below, so bind always
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.brirotra_toolbar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case. The
      // single-argument overload passes a null parent with false and skips this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrirotraToolbarBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. id still holds the identifier last
    // tried, which the code after the block turns into the error message.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_container;
      FrameLayout buttonContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.leftGuideline;
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast. This field can therefore never cause a
      // missing-view error, only a ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout toolbarLayout = (ConstraintLayout) rootView;

      return new BrirotraToolbarBinding((ConstraintLayout) rootView, backButton, buttonContainer,
          leftGuideline, title, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

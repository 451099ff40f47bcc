/*
 * Binds the search_result_error_layout view tree, giving access to its error text, its no-hits
 * icon and, under a second name, its ConstraintLayout root. bind checks errorText, then
 * noHitsIcon. It either returns a new instance or throws, naming the first id that was absent.
 * inflate builds the tree first and then binds it.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;

public final class SearchResultErrorLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  /**
   * Refers to the same object as the private root field; both come from casting the view passed to
   * bind.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ImageView noHitsIcon;

  private SearchResultErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorText, @NonNull ConstraintLayout layoutContainer,
      @NonNull ImageView noHitsIcon) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.layoutContainer = layoutContainer;
    this.noHitsIcon = noHitsIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_result_error_layout, parent, false);
    // parent must be non-null when attachToParent is true. The single-argument inflate passes null
    // with false and so never reaches this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultErrorLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.noHitsIcon;
      ImageView noHitsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noHitsIcon == null) {
        break missingId;
      }

      return new SearchResultErrorLayoutBinding((ConstraintLayout) rootView, errorText,
          layoutContainer, noHitsIcon);
    }
    // The message uses the resource name of id. A layout lacking noHitsIcon therefore reports that
    // id even though errorText was already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

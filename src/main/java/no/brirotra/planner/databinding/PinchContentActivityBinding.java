/*
 * Binds the pinch_content_activity layout, a ConstraintLayout root holding a web view, its load
 * progress bar, a cancel text and a finish button. The inflate overloads create the tree and call
 * bind. bind finds each child by ID and uses the root itself as the layout field. If any child is
 * missing, it throws a NullPointerException naming the first absent ID.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class PinchContentActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButtonText;

  /**
   * ButtonItem is a view type of this program. The generic lookup casts to it, so a view with this
   * ID of another class throws ClassCastException in bind.
   */
  @NonNull
  public final ButtonItem finishButton;

  /**
   * The root view itself, cast in bind, so it and getRoot() refer to one object.
   */
  @NonNull
  public final ConstraintLayout pinchContentView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ProgressBar webViewLoadProgress;

  private PinchContentActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButtonText, @NonNull ButtonItem finishButton,
      @NonNull ConstraintLayout pinchContentView, @NonNull WebView webView,
      @NonNull ProgressBar webViewLoadProgress) {
    this.rootView = rootView;
    this.cancelButtonText = cancelButtonText;
    this.finishButton = finishButton;
    this.pinchContentView = pinchContentView;
    this.webView = webView;
    this.webViewLoadProgress = webViewLoadProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinchContentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinchContentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses the parent only for layout params. Adding to the
    // parent happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pinch_content_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinchContentActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // Before each lookup, id is set to the ID being searched, so the exception below names exactly
    // the child that was not found.
    missingId: {
      id = R.id.cancel_button_text;
      TextView cancelButtonText = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonText == null) {
        break missingId;
      }

      id = R.id.finish_button;
      ButtonItem finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, once the first two
      // lookups have succeeded.
      ConstraintLayout pinchContentView = (ConstraintLayout) rootView;

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view_load_progress;
      ProgressBar webViewLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (webViewLoadProgress == null) {
        break missingId;
      }

      return new PinchContentActivityBinding((ConstraintLayout) rootView, cancelButtonText,
          finishButton, pinchContentView, webView, webViewLoadProgress);
    }
    // Turns the failing ID into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Both inflate overloads end in bind, which resolves each child by id in field order and returns a
 * binding only once all seven are found. The first child that is absent aborts bind with a
 * NullPointerException naming its resource, and no partial binding is kept. The returned object
 * holds only these final references, so it stays tied to the one inflated root it was bound from.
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
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.BrirotraToolbar;

/**
 * Binding for the more screen: five LinearLayout rows, a BrirotraToolbar and a version text under a
 * LinearLayout root. All fields are set once in the constructor and never change.
 */
public final class MoreFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moreAccessibilityStatement;

  @NonNull
  public final LinearLayout moreItemKettle;

  @NonNull
  public final LinearLayout moreItemTermsOfService;

  @NonNull
  public final LinearLayout moreLostOrFound;

  @NonNull
  public final LinearLayout morePrivacyStatement;

  @NonNull
  public final BrirotraToolbar toolbar;

  @NonNull
  public final TextView versionNumberText;

  private MoreFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout moreAccessibilityStatement, @NonNull LinearLayout moreItemKettle,
      @NonNull LinearLayout moreItemTermsOfService, @NonNull LinearLayout moreLostOrFound,
      @NonNull LinearLayout morePrivacyStatement, @NonNull BrirotraToolbar toolbar,
      @NonNull TextView versionNumberText) {
    this.rootView = rootView;
    this.moreAccessibilityStatement = moreAccessibilityStatement;
    this.moreItemKettle = moreItemKettle;
    this.moreItemTermsOfService = moreItemTermsOfService;
    this.moreLostOrFound = moreLostOrFound;
    this.morePrivacyStatement = morePrivacyStatement;
    this.toolbar = toolbar;
    this.versionNumberText = versionNumberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The LinearLayout return type narrows ViewBinding's View, so callers do not need to cast the
    // root.
    return rootView;
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and nothing is
    // attached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when the caller wants attachment, because the add is
    // done below only when attachToParent is true. That add needs a non-null parent.
    View root = inflater.inflate(R.layout.more_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Leaving this block by break skips the constructor. When several rows are missing, the first
    // in the order below is the one reported, e.g. moreItemKettle before moreLostOrFound.
    missingId: {
      id = R.id.moreAccessibilityStatement;
      LinearLayout moreAccessibilityStatement = ViewBindings.findChildViewById(rootView, id);
      if (moreAccessibilityStatement == null) {
        break missingId;
      }

      id = R.id.moreItemKettle;
      LinearLayout moreItemKettle = ViewBindings.findChildViewById(rootView, id);
      if (moreItemKettle == null) {
        break missingId;
      }

      id = R.id.moreItemTermsOfService;
      LinearLayout moreItemTermsOfService = ViewBindings.findChildViewById(rootView, id);
      if (moreItemTermsOfService == null) {
        break missingId;
      }

      id = R.id.moreLostOrFound;
      LinearLayout moreLostOrFound = ViewBindings.findChildViewById(rootView, id);
      if (moreLostOrFound == null) {
        break missingId;
      }

      id = R.id.morePrivacyStatement;
      LinearLayout morePrivacyStatement = ViewBindings.findChildViewById(rootView, id);
      if (morePrivacyStatement == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // A view with id toolbar that is not a BrirotraToolbar fails the implicit cast with
      // ClassCastException rather than the missing-view exception.
      BrirotraToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last lookup. Only after it succeeds has every child been found and the binding can be
      // built.
      id = R.id.versionNumberText;
      TextView versionNumberText = ViewBindings.findChildViewById(rootView, id);
      if (versionNumberText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // LinearLayout.
      return new MoreFragmentBinding((LinearLayout) rootView, moreAccessibilityStatement,
          moreItemKettle, moreItemTermsOfService, moreLostOrFound, morePrivacyStatement, toolbar,
          versionNumberText);
    }
    // id still holds the id whose lookup returned null, so its resource name identifies the
    // missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

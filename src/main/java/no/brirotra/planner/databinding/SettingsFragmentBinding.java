/*
 * Binds the settings_fragment layout: a LinearLayout root with two CardView items, a version
 * TextView and a FragmentToolbar. inflate builds the tree and passes it to bind. bind checks the
 * four children in order and throws a NullPointerException naming the first one it cannot find, so
 * a returned binding has all four set.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two card items are the settings entries; any click handling is attached by callers through
   * these references.
   */
  @NonNull
  public final CardView settingsItemPinch;

  @NonNull
  public final CardView settingsItemTermsOfService;

  @NonNull
  public final TextView settingsVersionText;

  @NonNull
  public final FragmentToolbar toolbar;

  private SettingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView settingsItemPinch, @NonNull CardView settingsItemTermsOfService,
      @NonNull TextView settingsVersionText, @NonNull FragmentToolbar toolbar) {
    this.rootView = rootView;
    this.settingsItemPinch = settingsItemPinch;
    this.settingsItemTermsOfService = settingsItemTermsOfService;
    this.settingsVersionText = settingsVersionText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds to parent only on request; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are missing; with both cards
      // absent, the message names settings_item_pinch.
      id = R.id.settings_item_pinch;
      CardView settingsItemPinch = rootView.findViewById(id);
      if (settingsItemPinch == null) {
        break missingId;
      }

      id = R.id.settings_item_terms_of_service;
      CardView settingsItemTermsOfService = rootView.findViewById(id);
      if (settingsItemTermsOfService == null) {
        break missingId;
      }

      id = R.id.settings_version_text;
      TextView settingsVersionText = rootView.findViewById(id);
      if (settingsVersionText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // findViewById searches only rootView and its descendants, so R.id.toolbar used by other
      // layouts does not collide here.
      FragmentToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout throws ClassCastException
      // only after all four children were found.
      return new SettingsFragmentBinding((LinearLayout) rootView, settingsItemPinch,
          settingsItemTermsOfService, settingsVersionText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

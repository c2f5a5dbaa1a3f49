/*
 * Binds the details popup layout by inflating it, finding its arrow image and three row containers
 * by id, and exposing them as final fields so callers avoid repeated lookups. Both inflate
 * overloads end in bind, which also serves a view inflated by other code. bind checks each
 * required child in turn and stops at the first one that is missing, throwing with that view's
 * resource name. As a result, a returned binding always has every field set.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.devices.R;

public final class DetailsPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowAnchor;

  @NonNull
  public final LinearLayout popInstall;

  @NonNull
  public final LinearLayout popLight;

  @NonNull
  public final LinearLayout popSetting;

  /**
   * Private so instances come only from bind, after each view has been found.
   */
  private DetailsPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowAnchor,
      @NonNull LinearLayout popInstall, @NonNull LinearLayout popLight,
      @NonNull LinearLayout popSetting) {
    this.rootView = rootView;
    this.arrowAnchor = arrowAnchor;
    this.popInstall = popInstall;
    this.popLight = popLight;
    this.popSetting = popSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; the add happens below only when asked, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.details_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsPopupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the throw; for
    // example, if pop_light is absent, id still holds R.id.pop_light when the error message is
    // built.
    missingId: {
      id = R.id.arrow_anchor;
      ImageView arrowAnchor = ViewBindings.findChildViewById(rootView, id);
      if (arrowAnchor == null) {
        break missingId;
      }

      id = R.id.pop_install;
      LinearLayout popInstall = ViewBindings.findChildViewById(rootView, id);
      if (popInstall == null) {
        break missingId;
      }

      id = R.id.pop_light;
      LinearLayout popLight = ViewBindings.findChildViewById(rootView, id);
      if (popLight == null) {
        break missingId;
      }

      id = R.id.pop_setting;
      LinearLayout popSetting = ViewBindings.findChildViewById(rootView, id);
      if (popSetting == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DetailsPopupBinding((LinearLayout) rootView, arrowAnchor, popInstall, popLight,
          popSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ml_item_my_device layout. inflate creates the views, and bind finds the four required
 * children by id and keeps them in final fields, failing fast when one is missing. Callers then
 * reach the menu icon, online label, subtitle and title without further lookups.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;

public final class MlItemMyDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceMenu;

  @NonNull
  public final TextView deviceOnline;

  @NonNull
  public final TextView deviceSubTitle;

  @NonNull
  public final TextView deviceTitle;

  private MlItemMyDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deviceMenu,
      @NonNull TextView deviceOnline, @NonNull TextView deviceSubTitle,
      @NonNull TextView deviceTitle) {
    this.rootView = rootView;
    this.deviceMenu = deviceMenu;
    this.deviceOnline = deviceOnline;
    this.deviceSubTitle = deviceSubTitle;
    this.deviceTitle = deviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to apply to, and
    // the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so the layout params come from
    // parent; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.ml_item_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlItemMyDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is assigned before its lookup, so breaking out of the labeled block leaves the id of
    // the first missing view.
    missingId: {
      id = R.id.device_menu;
      ImageView deviceMenu = ViewBindings.findChildViewById(rootView, id);
      if (deviceMenu == null) {
        break missingId;
      }

      id = R.id.device_online;
      TextView deviceOnline = ViewBindings.findChildViewById(rootView, id);
      if (deviceOnline == null) {
        break missingId;
      }

      id = R.id.device_sub_title;
      TextView deviceSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceSubTitle == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      // rootView must be the layout's root ConstraintLayout, or the cast throws.
      return new MlItemMyDeviceBinding((ConstraintLayout) rootView, deviceMenu, deviceOnline,
          deviceSubTitle, deviceTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing view, in the form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_search_device layout, exposing its ConstraintLayout root, one image view and two
 * text views. Both inflate overloads inflate the layout and pass the root to bind. bind resolves
 * the three children by ID and constructs the binding only when all three are present; otherwise
 * it throws with the first missing ID's resource name.
 */
package com.syralix.device.databinding;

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

import com.syralix.device.R;

public final class ItemSearchDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceLogo;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceSn;

  /**
   * tvDeviceName and tvDeviceSn share the TextView type, so the order of arguments in bind is what
   * keeps them from being swapped.
   */
  private ItemSearchDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceLogo, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceSn) {
    this.rootView = rootView;
    this.ivDeviceLogo = ivDeviceLogo;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSn = tvDeviceSn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is done below, and a null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_search_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // These three IDs are also resolved by ItemMyDeviceBinding. Each bind searches only under
      // its own root, so the shared IDs do not clash.
      id = R.id.iv_device_logo;
      ImageView ivDeviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceLogo == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_sn;
      TextView tvDeviceSn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSn == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws a ClassCastException here.
      return new ItemSearchDeviceBinding((ConstraintLayout) rootView, ivDeviceLogo, tvDeviceName,
          tvDeviceSn);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

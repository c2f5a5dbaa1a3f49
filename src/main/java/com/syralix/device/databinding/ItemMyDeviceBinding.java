/*
 * Wraps the item_my_device layout, exposing its ConstraintLayout root, two image views and three
 * text views. The inflate overloads inflate the layout, attach it to a parent if asked, and hand
 * the root to bind. bind resolves the five children by ID one after another. It either returns a
 * binding with all five set or throws with the resource name of the first ID not found.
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

public final class ItemMyDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceIsConnected;

  @NonNull
  public final ImageView ivDeviceLogo;

  @NonNull
  public final TextView tvDeviceLastUsedTime;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceSn;

  /**
   * Private, so instances come only from bind. The three TextView parameters share a type, so bind
   * must pass them in this exact order or the fields would silently swap.
   */
  private ItemMyDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceIsConnected, @NonNull ImageView ivDeviceLogo,
      @NonNull TextView tvDeviceLastUsedTime, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceSn) {
    this.rootView = rootView;
    this.ivDeviceIsConnected = ivDeviceIsConnected;
    this.ivDeviceLogo = ivDeviceLogo;
    this.tvDeviceLastUsedTime = tvDeviceLastUsedTime;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSn = tvDeviceSn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; passing attachToParent true with a null
    // parent throws at addView below.
    View root = inflater.inflate(R.layout.item_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The order is iv_device_is_connected, iv_device_logo, tv_device_last_used_time,
      // tv_device_name, tv_device_sn. For example, with only tv_device_name and tv_device_sn
      // absent, the message names tv_device_name.
      id = R.id.iv_device_is_connected;
      ImageView ivDeviceIsConnected = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIsConnected == null) {
        break missingId;
      }

      id = R.id.iv_device_logo;
      ImageView ivDeviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceLogo == null) {
        break missingId;
      }

      id = R.id.tv_device_last_used_time;
      TextView tvDeviceLastUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLastUsedTime == null) {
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

      // The cast fails with a ClassCastException if the root given to bind is not a
      // ConstraintLayout.
      return new ItemMyDeviceBinding((ConstraintLayout) rootView, ivDeviceIsConnected,
          ivDeviceLogo, tvDeviceLastUsedTime, tvDeviceName, tvDeviceSn);
    }
    // Reached only by a break, so id is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the fragment_device layout, giving typed access to its ConstraintLayout root and eight
 * child views. Both inflate overloads inflate the layout and end in bind. bind resolves each child
 * by ID in a fixed order and throws before construction if any child is absent, so an existing
 * instance holds no null child reference. The fields are final and set once in the private
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.device.R;
import com.youth.banner.Banner;

public final class FragmentDeviceBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which is how callers get the top-level view to
   * attach or return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addDeviceLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView ivAddDevice;

  @NonNull
  public final ImageView ivScanQrCode;

  @NonNull
  public final ConstraintLayout myDeviceContainer;

  @NonNull
  public final RecyclerView rvMyDevice;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvMyDevice;

  /**
   * Private so that bind is the only way to create an instance, and it does so only after every
   * lookup has succeeded.
   */
  private FragmentDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addDeviceLayout, @NonNull Banner banner,
      @NonNull ImageView ivAddDevice, @NonNull ImageView ivScanQrCode,
      @NonNull ConstraintLayout myDeviceContainer, @NonNull RecyclerView rvMyDevice,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvMyDevice) {
    this.rootView = rootView;
    this.addDeviceLayout = addDeviceLayout;
    this.banner = banner;
    this.ivAddDevice = ivAddDevice;
    this.ivScanQrCode = ivScanQrCode;
    this.myDeviceContainer = myDeviceContainer;
    this.rvMyDevice = rvMyDevice;
    this.titleBar = titleBar;
    this.tvMyDevice = tvMyDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent-derived layout params and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can still build layout params
    // from it while attaching is left to the flag below.
    View root = inflater.inflate(R.layout.fragment_device, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Because lookups run in this order, if both banner and tv_my_device are absent the
      // exception names banner, the earlier one.
      id = R.id.add_device_layout;
      ConstraintLayout addDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_add_device;
      ImageView ivAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_scan_qr_code;
      ImageView ivScanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrCode == null) {
        break missingId;
      }

      id = R.id.my_device_container;
      ConstraintLayout myDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (myDeviceContainer == null) {
        break missingId;
      }

      id = R.id.rv_my_device;
      RecyclerView rvMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvMyDevice == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_my_device;
      TextView tvMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvMyDevice == null) {
        break missingId;
      }

      // The cast assumes the given root is a ConstraintLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentDeviceBinding((ConstraintLayout) rootView, addDeviceLayout, banner,
          ivAddDevice, ivScanQrCode, myDeviceContainer, rvMyDevice, titleBar, tvMyDevice);
    }
    // Reached only through a break, so id still holds the ID whose lookup returned null, and it is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

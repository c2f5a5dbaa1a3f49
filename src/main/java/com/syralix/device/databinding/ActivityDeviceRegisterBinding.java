/*
 * Gives typed, final references to the views of the activity_device_register layout: a logo image,
 * a TitleBar and five TextViews. inflate builds the tree, and bind checks each of the seven IDs in
 * turn before calling the private constructor. If one is absent, bind throws a
 * NullPointerException naming it instead of returning.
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

import com.hjq.bar.TitleBar;
import com.syralix.device.R;

/**
 * There are no setters; every field is final and, through bind's checks, non-null.
 */
public final class ActivityDeviceRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final ImageView ivDeviceLogo;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRegisterTip1;

  @NonNull
  public final TextView tvRegisterTip2;

  @NonNull
  public final TextView tvRegisterTip3;

  private ActivityDeviceRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRegister, @NonNull ImageView ivDeviceLogo, @NonNull TitleBar titleBar,
      @NonNull TextView tvDeviceName, @NonNull TextView tvRegisterTip1,
      @NonNull TextView tvRegisterTip2, @NonNull TextView tvRegisterTip3) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.ivDeviceLogo = ivDeviceLogo;
    this.titleBar = titleBar;
    this.tvDeviceName = tvDeviceName;
    this.tvRegisterTip1 = tvRegisterTip1;
    this.tvRegisterTip2 = tvRegisterTip2;
    this.tvRegisterTip3 = tvRegisterTip3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent; parent, if
    // any, only shapes layout params.
    View root = inflater.inflate(R.layout.activity_device_register, parent, false);
    // With attachToParent true, a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's ID.
    int id;
    // The three tip TextViews are looked up as tv_register_tip_1, then _2, then _3; if tips 2 and
    // 3 are both absent, the message names tv_register_tip_2.
    missingId: {
      id = R.id.btn_register;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.iv_device_logo;
      ImageView ivDeviceLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceLogo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_register_tip_1;
      TextView tvRegisterTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTip1 == null) {
        break missingId;
      }

      id = R.id.tv_register_tip_2;
      TextView tvRegisterTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTip2 == null) {
        break missingId;
      }

      id = R.id.tv_register_tip_3;
      TextView tvRegisterTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTip3 == null) {
        break missingId;
      }

      // Only reached when all seven views exist; the root itself must be a ConstraintLayout or
      // this cast throws.
      return new ActivityDeviceRegisterBinding((ConstraintLayout) rootView, btnRegister,
          ivDeviceLogo, titleBar, tvDeviceName, tvRegisterTip1, tvRegisterTip2, tvRegisterTip3);
    }
    // id still holds the ID whose lookup failed, and its resource name, such as
    // package:id/btn_register, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

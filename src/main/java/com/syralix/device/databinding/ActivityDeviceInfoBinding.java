/*
 * Gives typed, final references to the views of the activity_device_info layout, including two
 * separate RecyclerViews and a TitleBar. inflate builds the tree and passes its root to bind,
 * which checks seven IDs in order and only then constructs the binding. Any absent view makes bind
 * throw a NullPointerException carrying that view's resource name.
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

import com.hjq.bar.TitleBar;
import com.syralix.device.R;

/**
 * Fields are set once by the private constructor, whose only caller is bind, so none of them is
 * null.
 */
public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnBindAccount;

  @NonNull
  public final ConstraintLayout btnForgetDevice;

  @NonNull
  public final ImageView ivGotoBind;

  @NonNull
  public final RecyclerView rvDeviceInfoFirst;

  @NonNull
  public final RecyclerView rvDeviceInfoSecond;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvGotoBind;

  private ActivityDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBindAccount, @NonNull ConstraintLayout btnForgetDevice,
      @NonNull ImageView ivGotoBind, @NonNull RecyclerView rvDeviceInfoFirst,
      @NonNull RecyclerView rvDeviceInfoSecond, @NonNull TitleBar titleBar,
      @NonNull TextView tvGotoBind) {
    this.rootView = rootView;
    this.btnBindAccount = btnBindAccount;
    this.btnForgetDevice = btnForgetDevice;
    this.ivGotoBind = ivGotoBind;
    this.rvDeviceInfoFirst = rvDeviceInfoFirst;
    this.rvDeviceInfoSecond = rvDeviceInfoSecond;
    this.titleBar = titleBar;
    this.tvGotoBind = tvGotoBind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root, which bind needs, rather
    // than parent.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's ID.
    int id;
    // Checks stop at the first failure, so if btn_forget_device and tv_goto_bind are both absent,
    // only btn_forget_device is reported.
    missingId: {
      id = R.id.btn_bind_account;
      ConstraintLayout btnBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnBindAccount == null) {
        break missingId;
      }

      id = R.id.btn_forget_device;
      ConstraintLayout btnForgetDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetDevice == null) {
        break missingId;
      }

      id = R.id.iv_goto_bind;
      ImageView ivGotoBind = ViewBindings.findChildViewById(rootView, id);
      if (ivGotoBind == null) {
        break missingId;
      }

      id = R.id.rv_device_info_first;
      RecyclerView rvDeviceInfoFirst = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceInfoFirst == null) {
        break missingId;
      }

      id = R.id.rv_device_info_second;
      RecyclerView rvDeviceInfoSecond = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceInfoSecond == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The view under title_bar must be a TitleBar; the result is assigned with that static type,
      // so a view of another class fails here with ClassCastException.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_goto_bind;
      TextView tvGotoBind = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoBind == null) {
        break missingId;
      }

      // The cast of rootView requires the layout's root to be a ConstraintLayout.
      return new ActivityDeviceInfoBinding((ConstraintLayout) rootView, btnBindAccount,
          btnForgetDevice, ivGotoBind, rvDeviceInfoFirst, rvDeviceInfoSecond, titleBar, tvGotoBind);
    }
    // getResourceName gives a name of the form package:id/entry, which is more useful in the
    // message than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the device-item layout's two image views and three text views. Each is
 * stored once by the constructor and never reassigned. Instances come from inflating
 * R.layout.layout_device_item, either into a given parent or detached, or from binding an existing
 * view of that layout. Every path passes the default binding component.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.devices.R;

public abstract class LayoutDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView connectTypeIv;

  @NonNull
  public final android.widget.TextView deviceConnect;

  @NonNull
  public final android.widget.ImageView deviceIcon;

  @NonNull
  public final android.widget.TextView deviceSubTitle;

  @NonNull
  public final android.widget.TextView deviceTitle;

  /**
   * The five views arrive in alphabetical field order, so a subclass must cast and pass them in
   * exactly this order.
   */
  protected LayoutDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull android.widget.ImageView connectTypeIv,
      @NonNull android.widget.TextView deviceConnect,
      @NonNull android.widget.ImageView deviceIcon,
      @NonNull android.widget.TextView deviceSubTitle,
      @NonNull android.widget.TextView deviceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectTypeIv = connectTypeIv;
    this.deviceConnect = deviceConnect;
    this.deviceIcon = deviceIcon;
    this.deviceSubTitle = deviceSubTitle;
    this.deviceTitle = deviceTitle;
  }

  @NonNull
  public static LayoutDeviceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutDeviceItemBinding>inflateInternal(inflater, R.layout.layout_device_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the view is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceItemBinding bind(@NonNull View view) {
    return (LayoutDeviceItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_device_item);
  }
}

/*
 * Declares the binding for the reset device layout, which exposes an OK button and a title bar and
 * has no bindable variables. The static inflate and bind overloads all reach ViewDataBinding
 * through R.layout.st_activity_setting_reset_device. They use DataBindingUtil's default component
 * unless the caller passes one.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.syralix.setting.R;

public abstract class StActivitySettingResetDeviceBinding extends ViewDataBinding {
  @NonNull
  public final Button stOk;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Called only by the concrete subclass, which passes the two views it resolved from its slot
   * array.
   */
  protected StActivitySettingResetDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button stOk, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stOk = stOk;
    this.titleBar = titleBar;
  }

  @NonNull
  public static StActivitySettingResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated layout is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StActivitySettingResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StActivitySettingResetDeviceBinding>inflateInternal(inflater, R.layout.st_activity_setting_reset_device, root, attachToRoot, component);
  }

  @NonNull
  public static StActivitySettingResetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StActivitySettingResetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the layout detached from any parent.
    return ViewDataBinding.<StActivitySettingResetDeviceBinding>inflateInternal(inflater, R.layout.st_activity_setting_reset_device, null, false, component);
  }

  @NonNull
  public static StActivitySettingResetDeviceBinding bind(@NonNull View view) {
    // Binds a view of this layout that is already inflated rather than inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StActivitySettingResetDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (StActivitySettingResetDeviceBinding)bind(component, view, R.layout.st_activity_setting_reset_device);
  }
}

/*
 * Declares the typed view handles of the lamp item layout and the static entry points that either
 * inflate that layout or wrap a view already inflated from it. Each entry point ends in
 * ViewDataBinding, which picks the concrete binding for the layout id and runs its constructor, so
 * callers get the fields filled in without lookups of their own. Overloads without a component
 * argument pass the default component from DataBindingUtil; the ones that take it directly are
 * deprecated.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.devices.R;

public abstract class LayoutDeviceLampItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView connectTypeIv;

  @NonNull
  public final TextView deviceConnect;

  @NonNull
  public final ImageView deviceIcon;

  /**
   * Unlike the plain device item, the root ConstraintLayout is exposed here as a public field,
   * reachable without getRoot.
   */
  @NonNull
  public final ConstraintLayout deviceLampItem;

  @NonNull
  public final TextView deviceSubTitle;

  @NonNull
  public final TextView deviceTitle;

  /**
   * Subclasses pass views already cast to these types; the field count tells the base class how
   * many observable fields it must track.
   */
  protected LayoutDeviceLampItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView connectTypeIv, @NonNull TextView deviceConnect, @NonNull ImageView deviceIcon,
      @NonNull ConstraintLayout deviceLampItem, @NonNull TextView deviceSubTitle,
      @NonNull TextView deviceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectTypeIv = connectTypeIv;
    this.deviceConnect = deviceConnect;
    this.deviceIcon = deviceIcon;
    this.deviceLampItem = deviceLampItem;
    this.deviceSubTitle = deviceSubTitle;
    this.deviceTitle = deviceTitle;
  }

  @NonNull
  public static LayoutDeviceLampItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Requires a parent; whether the inflated view is attached to it follows attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceLampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.layout_device_lamp_item and returns the binding the
    // library maps to that layout, cast to this type.
    return ViewDataBinding.<LayoutDeviceLampItemBinding>inflateInternal(inflater, R.layout.layout_device_lamp_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDeviceLampItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params apply and the view is returned unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceLampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attach set to false.
    return ViewDataBinding.<LayoutDeviceLampItemBinding>inflateInternal(inflater, R.layout.layout_device_lamp_item, null, false, component);
  }

  @NonNull
  public static LayoutDeviceLampItemBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDeviceLampItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class is built for the view; the cast then narrows the
    // result to this type.
    return (LayoutDeviceLampItemBinding)bind(component, view, R.layout.layout_device_lamp_item);
  }
}

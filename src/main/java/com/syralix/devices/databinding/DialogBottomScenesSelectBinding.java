/*
 * Declares the data-binding type for the bottom scenes-select dialog, exposing its one bound child
 * as scenesRv. Because it extends ViewDataBinding, inflation and binding go through the
 * data-binding runtime, which picks the concrete implementation for
 * R.layout.dialog_bottom_scenes_select. The short overloads fill in DataBindingUtil's default
 * component and delegate to the deprecated ones that take the component explicitly.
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DialogBottomScenesSelectBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator scenesRv;

  /**
   * _localFieldCount tells the base class how many observable fields it tracks; scenesRv arrives
   * already found by the caller.
   */
  protected DialogBottomScenesSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MagicIndicator scenesRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scenesRv = scenesRv;
  }

  @NonNull
  public static DialogBottomScenesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomScenesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and maps it to a binding, attaching the view to root
    // only when attachToRoot is true.
    return ViewDataBinding.<DialogBottomScenesSelectBinding>inflateInternal(inflater, R.layout.dialog_bottom_scenes_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomScenesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomScenesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no layout params from a container and is returned
    // unattached.
    return ViewDataBinding.<DialogBottomScenesSelectBinding>inflateInternal(inflater, R.layout.dialog_bottom_scenes_select, null, false, component);
  }

  @NonNull
  public static DialogBottomScenesSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomScenesSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static base bind looks up the binding registered for this layout id; the cast relies on
    // view having been inflated from that layout.
    return (DialogBottomScenesSelectBinding)bind(component, view, R.layout.dialog_bottom_scenes_select);
  }
}

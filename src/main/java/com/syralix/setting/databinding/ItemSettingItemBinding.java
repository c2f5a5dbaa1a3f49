/*
 * Entry points for the settings item layout, which exposes no named child views and no variables.
 * Each inflate overload settles on a DataBindingComponent, using DataBindingUtil's default when
 * none is passed, and ends in inflateInternal with the item layout resource. bind wraps a view
 * that already exists in the same way and casts the result.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syralix.setting.R;

public abstract class ItemSettingItemBinding extends ViewDataBinding {
  protected ItemSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged, so the caller decides whether the new view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSettingItemBinding>inflateInternal(inflater, R.layout.item_setting_item, root, attachToRoot, component);
  }
  @NonNull
  public static ItemSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemSettingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passing no parent and false means no parent layout params are applied and the returned view
    // stays detached.
    return ViewDataBinding.<ItemSettingItemBinding>inflateInternal(inflater, R.layout.item_setting_item, null, false, component);
  }
  public static ItemSettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemSettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a general ViewDataBinding. It assumes the
    // view was inflated from the item layout.
    return (ItemSettingItemBinding)bind(component, view, R.layout.item_setting_item);
  }
}

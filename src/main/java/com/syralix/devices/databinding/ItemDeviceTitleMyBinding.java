/*
 * Exposes the title view of item_device_title_my as a non-null field. It offers three ways to get
 * it: inflate into an optional parent, inflate detached, or bind an existing view of that layout.
 * Both inflate and bind use the default binding component.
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

public abstract class ItemDeviceTitleMyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView itemTitle;

  /**
   * The local field count comes from the subclass and is handed to ViewDataBinding unchanged.
   */
  protected ItemDeviceTitleMyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull android.widget.TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemDeviceTitleMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemDeviceTitleMyBinding>inflateInternal(inflater, R.layout.item_device_title_my, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceTitleMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTitleMyBinding bind(@NonNull View view) {
    return (ItemDeviceTitleMyBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_device_title_my);
  }
}

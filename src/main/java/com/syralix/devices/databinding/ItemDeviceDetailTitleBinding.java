/*
 * Gives access to the device-detail title layout, which exposes no child views, only its root.
 * inflate builds a new view tree for that layout, and the tree is detached when only an inflater
 * is passed. bind wraps a view that already shows the layout. Both use the default binding
 * component, and the local field count from the subclass goes straight to ViewDataBinding.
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

public abstract class ItemDeviceDetailTitleBinding extends ViewDataBinding {


  protected ItemDeviceDetailTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static ItemDeviceDetailTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemDeviceDetailTitleBinding>inflateInternal(inflater, R.layout.item_device_detail_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceDetailTitleBinding bind(@NonNull View view) {
    return (ItemDeviceDetailTitleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_device_detail_title);
  }
}

/*
 * Exposes the device-title item layout's image and title views as non-null fields, set once in the
 * constructor. inflate creates the layout and attaches it to the given parent only when
 * attachToRoot is true. bind wraps a view of the same layout that is already inflated. All paths
 * use the default binding component.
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

public abstract class ItemDeviceTitleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView itemPb;

  @NonNull
  public final android.widget.TextView itemTitle;

  protected ItemDeviceTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull android.widget.ImageView itemPb,
      @NonNull android.widget.TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemPb = itemPb;
    this.itemTitle = itemTitle;
  }

  @NonNull
  public static ItemDeviceTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemDeviceTitleBinding>inflateInternal(inflater, R.layout.item_device_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a detached view, which the caller must add to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceTitleBinding bind(@NonNull View view) {
    return (ItemDeviceTitleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_device_title);
  }
}

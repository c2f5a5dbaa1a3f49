/*
 * Gives typed inflate and bind entry points for header_device_banner. All of them use the default
 * binding component, and the concrete class is chosen from the layout id.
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

/**
 * Declares no view fields and no variables.
 */
public abstract class HeaderDeviceBannerBinding extends ViewDataBinding {


  protected HeaderDeviceBannerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static HeaderDeviceBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal creates the binding for header_device_banner and attaches it to root only
    // when attachToRoot is true.
    return ViewDataBinding.<HeaderDeviceBannerBinding>inflateInternal(inflater, R.layout.header_device_banner, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderDeviceBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout is inflated detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDeviceBannerBinding bind(@NonNull View view) {
    // Binds a view that is already inflated. It must come from header_device_banner for the cast
    // to hold.
    return (HeaderDeviceBannerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.header_device_banner);
  }
}

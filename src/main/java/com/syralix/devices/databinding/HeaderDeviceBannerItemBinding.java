/*
 * Gives typed inflate and bind entry points for header_device_banner_item and exposes its image
 * and its FrameLayout root.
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
 * The concrete class fills the two fields when it is built.
 */
public abstract class HeaderDeviceBannerItemBinding extends ViewDataBinding {
  /**
   * The banner item's image view.
   */
  @NonNull
  public final android.widget.ImageView headerItemImage;

  /**
   * The layout's root frame.
   */
  @NonNull
  public final android.widget.FrameLayout headerItemLayout;

  /**
   * Takes the views already found in the layout and stores them.
   */
  protected HeaderDeviceBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull android.widget.ImageView headerItemImage,
      @NonNull android.widget.FrameLayout headerItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerItemImage = headerItemImage;
    this.headerItemLayout = headerItemLayout;
  }

  @NonNull
  public static HeaderDeviceBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates header_device_banner_item and creates its binding with the default component.
    return ViewDataBinding.<HeaderDeviceBannerItemBinding>inflateInternal(inflater, R.layout.header_device_banner_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HeaderDeviceBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderDeviceBannerItemBinding bind(@NonNull View view) {
    // The view must come from header_device_banner_item for the cast to hold.
    return (HeaderDeviceBannerItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.header_device_banner_item);
  }
}

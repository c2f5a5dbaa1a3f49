/*
 * Declares the views and three bindable variables of a search result row, a device from the
 * fastble library, the title shown for it and a click listener, plus static ways to inflate the
 * row or wrap an existing one. The setters are abstract so the concrete binding can record which
 * variable changed and schedule a rebind, while the getters here just return the stored values.
 * Every inflate and bind path ends in ViewDataBinding, which builds the concrete class for
 * R.layout.search_device_item.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.clj.fastble.data.BleDevice;
import com.syralix.devices.R;
import com.syralix.devices.scan.SearchDeviceClickListener;

public abstract class SearchDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bluetoothIv;

  @NonNull
  public final ImageView camaraIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Passed to the click listener when the row is clicked rather than shown in any view.
   */
  @Bindable
  protected BleDevice mDeviceInfo;

  /**
   * Text for titleTv; null is allowed.
   */
  @Bindable
  protected String mDeviceTitle;

  /**
   * May be null, in which case clicks on the row do nothing.
   */
  @Bindable
  protected SearchDeviceClickListener mItemClickListener;

  /**
   * Views are passed in already cast; the three variables stay null until their setters run.
   */
  protected SearchDeviceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView bluetoothIv, @NonNull ImageView camaraIv, @NonNull TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bluetoothIv = bluetoothIv;
    this.camaraIv = camaraIv;
    this.titleTv = titleTv;
  }

  /**
   * Implementations store the value and flag it dirty so the next rebind sees it.
   */
  public abstract void setDeviceInfo(@Nullable BleDevice deviceInfo);

  /**
   * Returns the last value set, or null if none.
   */
  @Nullable
  public BleDevice getDeviceInfo() {
    return mDeviceInfo;
  }

  public abstract void setDeviceTitle(@Nullable String deviceTitle);

  @Nullable
  public String getDeviceTitle() {
    return mDeviceTitle;
  }

  /**
   * A new listener takes effect on the next click, since the concrete class reads this field when
   * a click arrives.
   */
  public abstract void setItemClickListener(@Nullable
      SearchDeviceClickListener itemClickListener);

  @Nullable
  public SearchDeviceClickListener getItemClickListener() {
    return mItemClickListener;
  }

  @NonNull
  public static SearchDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // Requires a parent; attachment follows attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library maps R.layout.search_device_item to its concrete binding, which this casts to
    // the base type.
    return ViewDataBinding.<SearchDeviceItemBinding>inflateInternal(inflater, R.layout.search_device_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a row with no parent, which the caller must add itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchDeviceItemBinding>inflateInternal(inflater, R.layout.search_device_item, null, false, component);
  }

  @NonNull
  public static SearchDeviceItemBinding bind(@NonNull View view) {
    // Wraps a row view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchDeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the concrete binding; the cast narrows it to this type.
    return (SearchDeviceItemBinding)bind(component, view, R.layout.search_device_item);
  }
}

/*
 * Declares the data-binding type for the home fragment layout. It holds eight child views found at
 * bind time and four bindable variables: two nullable Booleans, a click listener and a
 * CleanAdapter. Callers set the variables through abstract setters, which a concrete subclass must
 * implement, and read them back through getters that return the protected fields directly.
 * Inflation and bind go through the data-binding runtime for R.layout.fragment_home, with the
 * short overloads supplying DataBindingUtil's default component.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.devices.R;
import com.syralix.devices.scan.SearchDeviceView;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView endScanToGuide;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView scanning;

  @NonNull
  public final SearchDeviceView searchDevice;

  @NonNull
  public final LinearLayout selectDevice4701;

  @NonNull
  public final LinearLayout selectDevice4702;

  @NonNull
  public final LinearLayout selectDeviceLayout;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Boxed Boolean, so besides true and false it can hold null, which the getter passes through
   * unchanged.
   */
  @Bindable
  protected Boolean mShowScanning;

  @Bindable
  protected Boolean mShowDeviceList;

  /**
   * Nullable click listener held for the layout's bindings; the getter returns it as stored.
   */
  @Bindable
  protected View.OnClickListener mMoreDeviceClickListener;

  @Bindable
  protected CleanAdapter mAdapter;

  /**
   * Views arrive already found, in the order they are declared; _localFieldCount tells the base
   * class how many observable fields to track.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView endScanToGuide, RecyclerView itemList, TextView scanning,
      SearchDeviceView searchDevice, LinearLayout selectDevice4701, LinearLayout selectDevice4702,
      LinearLayout selectDeviceLayout, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endScanToGuide = endScanToGuide;
    this.itemList = itemList;
    this.scanning = scanning;
    this.searchDevice = searchDevice;
    this.selectDevice4701 = selectDevice4701;
    this.selectDevice4702 = selectDevice4702;
    this.selectDeviceLayout = selectDeviceLayout;
    this.titleBar = titleBar;
  }

  /**
   * Abstract, so the concrete binding decides how a new value is stored and applied; the getter
   * below only reads the field.
   */
  public abstract void setShowScanning(@Nullable Boolean showScanning);

  @Nullable
  public Boolean getShowScanning() {
    return mShowScanning;
  }

  public abstract void setShowDeviceList(@Nullable Boolean showDeviceList);

  @Nullable
  public Boolean getShowDeviceList() {
    return mShowDeviceList;
  }

  public abstract void setMoreDeviceClickListener(@Nullable View.OnClickListener moreDeviceClickListener);

  @Nullable
  public View.OnClickListener getMoreDeviceClickListener() {
    return mMoreDeviceClickListener;
  }

  public abstract void setAdapter(@Nullable CleanAdapter adapter);

  @Nullable
  public CleanAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_home and returns its binding, attaching it to root only if
    // attachToRoot is true.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a fragment_home layout.
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}

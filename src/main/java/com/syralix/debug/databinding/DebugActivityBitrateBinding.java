/*
 * Base binding type for the debug_activity_bitrate layout. It exposes the item RecyclerView and
 * the title bar, and carries a bindable CleanAdapter that a concrete class sets through
 * setAdapter. All inflate and bind overloads route to ViewDataBinding.inflateInternal or bind with
 * R.layout.debug_activity_bitrate, and use DataBindingUtil's default component when none is
 * passed.
 */
package com.syralix.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.debug.R;

public abstract class DebugActivityBitrateBinding extends ViewDataBinding {
  /**
   * getAdapter returns whatever was last stored here; nothing in this class reads it back from
   * itemList.
   */
  @Bindable
  protected CleanAdapter mAdapter;

  public final RecyclerView itemList;

  public final TitleBar titleBar;

  protected DebugActivityBitrateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemList, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemList = itemList;
    this.titleBar = titleBar;
  }

  /**
   * Abstract here; DebugActivityBitrateBindingImpl, the class that DataBinderMapperImpl builds for
   * this layout, supplies it.
   */
  public abstract void setAdapter(CleanAdapter adapter);

  public CleanAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root or root only supplies layout
   * parameters.
   */
  public static DebugActivityBitrateBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugActivityBitrateBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<DebugActivityBitrateBinding>inflateInternal(inflater, R.layout.debug_activity_bitrate, root, attachToRoot, component);
  }

  public static DebugActivityBitrateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugActivityBitrateBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<DebugActivityBitrateBinding>inflateInternal(inflater, R.layout.debug_activity_bitrate, null, false, component);
  }

  /**
   * Uses the default component; a view not tagged layout/debug_activity_bitrate_0 makes the mapper
   * throw IllegalArgumentException.
   */
  public static DebugActivityBitrateBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugActivityBitrateBinding bind(View view, Object component) {
    return (DebugActivityBitrateBinding)bind(component, view, R.layout.debug_activity_bitrate);
  }
}

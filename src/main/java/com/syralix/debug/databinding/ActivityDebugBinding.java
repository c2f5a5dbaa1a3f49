/*
 * Base binding type for the activity_debug layout. It exposes the layout's three buttons,
 * RecyclerView and title bar as final fields, and holds the bindable adapter that the
 * implementation pushes into the list. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_debug, and uses DataBindingUtil's
 * default component when none is passed.
 */
package com.syralix.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.debug.R;

public abstract class ActivityDebugBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setAdapter, which also sets the dirty bit; writing the field
   * directly schedules no rebind, so the list keeps its old adapter.
   */
  @Bindable
  protected CleanAdapter mAdapter;

  public final Button debugBitrate;

  public final Button debugHttp;

  public final Button debugXlog;

  public final RecyclerView settingRv;

  public final TitleBar titleBar;

  protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button debugBitrate, Button debugHttp, Button debugXlog, RecyclerView settingRv,
      TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugBitrate = debugBitrate;
    this.debugHttp = debugHttp;
    this.debugXlog = debugXlog;
    this.settingRv = settingRv;
    this.titleBar = titleBar;
  }

  /**
   * ActivityDebugBindingImpl stores the adapter, flags it dirty and requests a rebind.
   */
  public abstract void setAdapter(CleanAdapter adapter);

  public CleanAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  public static ActivityDebugBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  public static ActivityDebugBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityDebugBinding>inflateInternal(inflater, R.layout.activity_debug, null, false, component);
  }

  public static ActivityDebugBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugBinding bind(View view, Object component) {
    // A view whose tag is not layout/activity_debug_0 makes DataBinderMapperImpl throw
    // IllegalArgumentException, and an untagged view makes it throw RuntimeException.
    return (ActivityDebugBinding)bind(component, view, R.layout.activity_debug);
  }
}

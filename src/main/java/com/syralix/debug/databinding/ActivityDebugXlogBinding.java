/*
 * Base binding type for the activity_debug_xlog layout. It exposes the copy button, title bar and
 * text view as final fields and declares no bindable variables. Every inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with R.layout.activity_debug_xlog, and uses
 * DataBindingUtil's default component when none is passed.
 */
package com.syralix.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.syralix.debug.R;

public abstract class ActivityDebugXlogBinding extends ViewDataBinding {
  public final Button copyFile;

  public final TitleBar titleBar;

  public final TextView xlogInnerFile;

  protected ActivityDebugXlogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button copyFile, TitleBar titleBar, TextView xlogInnerFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyFile = copyFile;
    this.titleBar = titleBar;
    this.xlogInnerFile = xlogInnerFile;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned root view.
   */
  public static ActivityDebugXlogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugXlogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<ActivityDebugXlogBinding>inflateInternal(inflater, R.layout.activity_debug_xlog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default component, so the result is not attached anywhere.
   */
  public static ActivityDebugXlogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDebugXlogBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<ActivityDebugXlogBinding>inflateInternal(inflater, R.layout.activity_debug_xlog, null, false, component);
  }

  public static ActivityDebugXlogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Throws IllegalArgumentException from DataBinderMapperImpl when the view's tag is not
   * layout/activity_debug_xlog_0, and RuntimeException when the view has no tag.
   */
  @Deprecated
  public static ActivityDebugXlogBinding bind(View view, Object component) {
    return (ActivityDebugXlogBinding)bind(component, view, R.layout.activity_debug_xlog);
  }
}

/*
 * Entry point for the camera version screen layout: a title bar and a RecyclerView, plus a
 * bindable adapter that the concrete subclass applies to the list. The constructor stores the two
 * views that subclass found. setAdapter is left abstract for the subclass to record and schedule,
 * while getAdapter only returns the stored field. The inflate and bind overloads use the default
 * DataBindingComponent when none is passed and all point at the camera version layout resource.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.hjq.bar.TitleBar;
import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.setting.R;

public abstract class StActivityCameraVersionBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView settingRv;

  @Bindable
  protected CleanAdapter mAdapter;

  protected StActivityCameraVersionBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar, RecyclerView settingRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.settingRv = settingRv;
  }

  /**
   * Implementations store the adapter and schedule a rebind instead of setting it on the
   * RecyclerView at once.
   */
  public abstract void setAdapter(@Nullable CleanAdapter adapter);

  @Nullable
  public CleanAdapter getAdapter() {
    // May return an adapter that has not yet been applied to settingRv, because the list is
    // updated only in executeBindings.
    return mAdapter;
  }

  @NonNull
  public static StActivityCameraVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityCameraVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so the caller decides whether the screen view joins root.
    return ViewDataBinding.<StActivityCameraVersionBinding>inflateInternal(inflater, R.layout.st_activity_camera_version, root, attachToRoot, component);
  }
  @NonNull
  public static StActivityCameraVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityCameraVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and false are passed, so the view is returned detached.
    return ViewDataBinding.<StActivityCameraVersionBinding>inflateInternal(inflater, R.layout.st_activity_camera_version, null, false, component);
  }
  public static StActivityCameraVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StActivityCameraVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding from the base bind to this layout's type.
    return (StActivityCameraVersionBinding)bind(component, view, R.layout.st_activity_camera_version);
  }
}

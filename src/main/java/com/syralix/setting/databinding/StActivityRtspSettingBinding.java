/*
 * Gives typed handles to the views of layout st_activity_rtsp_setting and holds the adapter
 * variable for its list. StActivityRtspSettingBindingImpl finds the views and passes them to the
 * constructor. Its setAdapter stores the adapter and schedules a pass that hands it to
 * recyclerView. The inflate overloads inflate the layout and build the binding in one step, while
 * bind wraps a view that is already inflated. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.setting.R;

public abstract class StActivityRtspSettingBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView stOk;

  /**
   * Bindable adapter variable; only the subclass setter writes it, and getAdapter returns it as
   * stored, null included.
   */
  @Bindable
  protected CleanAdapter mAdapter;

  /**
   * Stores the views exactly as the subclass found them; the subclass passes 0 for
   * _localFieldCount, since it observes no fields.
   */
  protected StActivityRtspSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar, SmartRefreshLayout refreshLayout, RecyclerView recyclerView, TextView stOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.stOk = stOk;
  }

  public abstract void setAdapter(@Nullable CleanAdapter adapter);

  @Nullable
  public CleanAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static StActivityRtspSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityRtspSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StActivityRtspSettingBinding>inflateInternal(inflater, R.layout.st_activity_rtsp_setting, root, attachToRoot, component);
  }
  @NonNull
  public static StActivityRtspSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the returned root stands alone and the caller must
    // add it to a window or parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityRtspSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StActivityRtspSettingBinding>inflateInternal(inflater, R.layout.st_activity_rtsp_setting, null, false, component);
  }
  public static StActivityRtspSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StActivityRtspSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (StActivityRtspSettingBinding)bind(component, view, R.layout.st_activity_rtsp_setting);
  }
}

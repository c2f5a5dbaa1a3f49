/*
 * Gives the fragment_setting_app layout a typed binding. The settingRv field holds the layout's
 * RecyclerView, and the bindable adapter is stored by setAdapter, which the concrete subclass
 * implements to pass it to that list. Every inflate overload ends in inflateInternal with this
 * layout id, while bind wraps a view already inflated from it. Overloads without a component use
 * DataBindingUtil's default component.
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
import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.setting.R;

public abstract class FragmentSettingAppBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView settingRv;

  @Bindable
  protected CleanAdapter mAdapter;

  protected FragmentSettingAppBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView settingRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingRv = settingRv;
  }

  public abstract void setAdapter(@Nullable CleanAdapter adapter);

  @Nullable
  public CleanAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentSettingAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; root and attachToRoot act as in LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentSettingAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSettingAppBinding>inflateInternal(inflater, R.layout.fragment_setting_app, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentSettingAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentSettingAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root itself.
    return ViewDataBinding.<FragmentSettingAppBinding>inflateInternal(inflater, R.layout.fragment_setting_app, null, false, component);
  }
  public static FragmentSettingAppBinding bind(@NonNull View view) {
    // Supplies the default component for a view inflated from fragment_setting_app.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentSettingAppBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSettingAppBinding)bind(component, view, R.layout.fragment_setting_app);
  }
}

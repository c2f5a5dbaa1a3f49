/*
 * Declares the binding for the language settings layout, exposing the list RecyclerView, the title
 * bar and one bindable CleanAdapter variable. The static inflate and bind overloads reach
 * ViewDataBinding through R.layout.st_activity_setting_language. The concrete subclass implements
 * setAdapter: it stores the adapter and schedules the rebind that attaches it to settingRv.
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

public abstract class StActivitySettingLanguageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView settingRv;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Null until setAdapter runs; getAdapter returns whichever adapter was set last.
   */
  @Bindable
  protected CleanAdapter mAdapter;

  protected StActivitySettingLanguageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView settingRv, TitleBar titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingRv = settingRv;
    this.titleBar = titleBar;
  }

  /**
   * Abstract so that setting the adapter also marks the binding dirty and requests a rebind.
   */
  public abstract void setAdapter(@Nullable CleanAdapter adapter);

  @Nullable
  public CleanAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static StActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; when attachToRoot is true, the layout is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StActivitySettingLanguageBinding>inflateInternal(inflater, R.layout.st_activity_setting_language, root, attachToRoot, component);
  }

  @NonNull
  public static StActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach the result.
   */
  @Deprecated
  @NonNull
  public static StActivitySettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StActivitySettingLanguageBinding>inflateInternal(inflater, R.layout.st_activity_setting_language, null, false, component);
  }

  @NonNull
  public static StActivitySettingLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view of this layout that is already inflated rather than inflating a new one.
   */
  @Deprecated
  @NonNull
  public static StActivitySettingLanguageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (StActivitySettingLanguageBinding)bind(component, view, R.layout.st_activity_setting_language);
  }
}

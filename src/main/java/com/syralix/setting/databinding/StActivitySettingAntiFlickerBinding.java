/*
 * Typed handles for the three views with ids in layout st_activity_setting_anti_flicker. It
 * declares no bindable variable, so binding never writes to these views; callers set the list
 * adapter, text and listeners through the fields themselves.
 * StActivitySettingAntiFlickerBindingImpl finds the views. The inflate and bind overloads create
 * or attach a binding, passing DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.hjq.bar.TitleBar;
import com.syralix.setting.R;

public abstract class StActivitySettingAntiFlickerBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final RecyclerView stAntiFlickerRv;

  @NonNull
  public final TextView stButton;

  /**
   * The views arrive already found and cast by the subclass and are never reassigned, as the
   * fields are final.
   */
  protected StActivitySettingAntiFlickerBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar, RecyclerView stAntiFlickerRv, TextView stButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.stAntiFlickerRv = stAntiFlickerRv;
    this.stButton = stButton;
  }

  @NonNull
  public static StActivitySettingAntiFlickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivitySettingAntiFlickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated root to root only when attachToRoot is true; either way the binding
    // for the layout is returned.
    return ViewDataBinding.<StActivitySettingAntiFlickerBinding>inflateInternal(inflater, R.layout.st_activity_setting_anti_flicker, root, attachToRoot, component);
  }
  @NonNull
  public static StActivitySettingAntiFlickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivitySettingAntiFlickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StActivitySettingAntiFlickerBinding>inflateInternal(inflater, R.layout.st_activity_setting_anti_flicker, null, false, component);
  }
  public static StActivitySettingAntiFlickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StActivitySettingAntiFlickerBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for the anti-flicker layout id.
    return (StActivitySettingAntiFlickerBinding)bind(component, view, R.layout.st_activity_setting_anti_flicker);
  }
}

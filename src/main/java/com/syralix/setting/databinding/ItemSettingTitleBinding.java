/*
 * Entry point for the settings title row layout, exposing its TextView and a bindable title
 * string. The constructor stores the view that the concrete subclass found. setTitleString is left
 * to that subclass, which records the string and schedules the text update, while getTitleString
 * only reads the stored field. The inflate and bind overloads use the default DataBindingComponent
 * when none is passed and route to the title layout resource.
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
import com.syralix.setting.R;
import java.lang.String;

public abstract class ItemSettingTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected String mTitleString;

  protected ItemSettingTitleBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setTitleString(@Nullable String titleString);

  @Nullable
  public String getTitleString() {
    // Returns the stored string even when it has not yet reached the TextView, because the text is
    // written only when executeBindings runs.
    return mTitleString;
  }

  @NonNull
  public static ItemSettingTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemSettingTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded as given, and the overloads without a component pass the default
    // from DataBindingUtil.
    return ViewDataBinding.<ItemSettingTitleBinding>inflateInternal(inflater, R.layout.item_setting_title, root, attachToRoot, component);
  }
  @NonNull
  public static ItemSettingTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static ItemSettingTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and false are passed, so the view comes back unattached.
    return ViewDataBinding.<ItemSettingTitleBinding>inflateInternal(inflater, R.layout.item_setting_title, null, false, component);
  }
  public static ItemSettingTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ItemSettingTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding returned by the base bind to this layout's type.
    return (ItemSettingTitleBinding)bind(component, view, R.layout.item_setting_title);
  }
}

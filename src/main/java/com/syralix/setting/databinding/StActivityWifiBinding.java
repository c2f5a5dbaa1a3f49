/*
 * Typed handles for the views of layout st_activity_wifi and one bindable boolean, isIq.
 * StActivityWifiBindingImpl looks up the views and, in its binding pass, shows ivStIq only while
 * isIq is true. Every other view is left to code that uses the fields. Inflate overloads create
 * views and binding together; bind attaches to an existing view.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hjq.bar.TitleBar;
import com.syralix.setting.R;

public abstract class StActivityWifiBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView ivStIq;

  @NonNull
  public final TextView stVersionName;

  @NonNull
  public final TextView stVersionNameNew;

  @NonNull
  public final TextView stIqVersionName;

  @NonNull
  public final TextView stIqVersionNameNew;

  @NonNull
  public final ImageView stLoadingIv;

  @NonNull
  public final TextView stUpdateTv;

  @NonNull
  public final ProgressBar stPb;

  /**
   * Bindable flag, false until setIsIq is called, so the first pass hides ivStIq.
   */
  @Bindable
  protected boolean mIsIq;

  /**
   * Takes the nine views found by the subclass, in the order of its bindings slots 1 to 9.
   */
  protected StActivityWifiBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar, ImageView ivStIq, TextView stVersionName, TextView stVersionNameNew, TextView stIqVersionName, TextView stIqVersionNameNew, ImageView stLoadingIv, TextView stUpdateTv, ProgressBar stPb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.ivStIq = ivStIq;
    this.stVersionName = stVersionName;
    this.stVersionNameNew = stVersionNameNew;
    this.stIqVersionName = stIqVersionName;
    this.stIqVersionNameNew = stIqVersionNameNew;
    this.stLoadingIv = stLoadingIv;
    this.stUpdateTv = stUpdateTv;
    this.stPb = stPb;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind; ivStIq changes on the
   * following pass.
   */
  public abstract void setIsIq(boolean isIq);

  public boolean getIsIq() {
    return mIsIq;
  }

  @NonNull
  public static StActivityWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root; false uses root at most for layout params
    // and leaves the view unattached.
    return ViewDataBinding.<StActivityWifiBinding>inflateInternal(inflater, R.layout.st_activity_wifi, root, attachToRoot, component);
  }
  @NonNull
  public static StActivityWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<StActivityWifiBinding>inflateInternal(inflater, R.layout.st_activity_wifi, null, false, component);
  }
  public static StActivityWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StActivityWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding that ViewDataBinding.bind builds for the wifi layout id, cast to this
    // type.
    return (StActivityWifiBinding)bind(component, view, R.layout.st_activity_wifi);
  }
}

/*
 * Typed handles for the twelve views with ids in layout st_dialog_ota_wifi, among them two
 * EditTexts, a CheckBox and the list wifiRv, plus a bindable CleanAdapter.
 * StDialogOtaWifiBindingImpl finds the views and, in its binding pass, gives wifiRv whatever
 * adapter was last set. Text, checkbox state, the loading views and the buttons are left to code
 * that uses the fields. The inflate overloads create views and binding together, and bind attaches
 * to an existing view. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.setting.R;

public abstract class StDialogOtaWifiBinding extends ViewDataBinding {
  @NonNull
  public final EditText nameEt;

  @NonNull
  public final ImageView nameSelectTv;

  @NonNull
  public final TextView nameEtTip;

  @NonNull
  public final TextView pwdTv;

  @NonNull
  public final EditText pwdEt;

  @NonNull
  public final CheckBox stPwdHintCb;

  @NonNull
  public final TextView commomTip;

  @NonNull
  public final RecyclerView wifiRv;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView btnSelectNegative;

  @NonNull
  public final TextView btnSelectPositive;

  /**
   * Bindable; only setAdapter in the subclass writes it, and executeBindings reads it when the
   * pass runs, so the latest value wins.
   */
  @Bindable
  protected CleanAdapter mAdapter;

  /**
   * Receives the twelve views in the subclass's slot order 1 to 12 and keeps them in final fields.
   */
  protected StDialogOtaWifiBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText nameEt, ImageView nameSelectTv, TextView nameEtTip, TextView pwdTv, EditText pwdEt, CheckBox stPwdHintCb, TextView commomTip, RecyclerView wifiRv, LinearLayout loadingLayout, ImageView loading, TextView btnSelectNegative, TextView btnSelectPositive) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEt = nameEt;
    this.nameSelectTv = nameSelectTv;
    this.nameEtTip = nameEtTip;
    this.pwdTv = pwdTv;
    this.pwdEt = pwdEt;
    this.stPwdHintCb = stPwdHintCb;
    this.commomTip = commomTip;
    this.wifiRv = wifiRv;
    this.loadingLayout = loadingLayout;
    this.loading = loading;
    this.btnSelectNegative = btnSelectNegative;
    this.btnSelectPositive = btnSelectPositive;
  }

  /**
   * Stores the adapter and schedules the pass that sets it on wifiRv; the list changes on that
   * pass.
   */
  public abstract void setAdapter(@Nullable CleanAdapter adapter);

  @Nullable
  public CleanAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static StDialogOtaWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StDialogOtaWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.st_dialog_ota_wifi and attaches its root to root only when
    // attachToRoot is true.
    return ViewDataBinding.<StDialogOtaWifiBinding>inflateInternal(inflater, R.layout.st_dialog_ota_wifi, root, attachToRoot, component);
  }
  @NonNull
  public static StDialogOtaWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StDialogOtaWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, layout_ attributes on the layout's root element have no parent to apply to,
    // and the root comes back unattached.
    return ViewDataBinding.<StDialogOtaWifiBinding>inflateInternal(inflater, R.layout.st_dialog_ota_wifi, null, false, component);
  }
  public static StDialogOtaWifiBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StDialogOtaWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that ViewDataBinding.bind returns for the dialog layout id.
    return (StDialogOtaWifiBinding)bind(component, view, R.layout.st_dialog_ota_wifi);
  }
}

/*
 * Declares the data-binding type for the OTA Wi-Fi dialog: sixteen view fields plus one bindable
 * adapter variable. It leaves setAdapter abstract for a subclass that pushes the adapter into the
 * list view. Each inflate and bind overload either supplies the default binding component or
 * passes one through, then defers to the ViewDataBinding helpers with the dialog_ota_wifi layout.
 * The helpers return an instance of the concrete subclass registered for that layout.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.device.R;

/**
 * The class is abstract, so code depends on this type while construction and binding logic live in
 * the implementation.
 */
public abstract class DialogOtaWifiBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox btnHintPwd;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final TextView btnSelectWifi;

  @NonNull
  public final EditText etWifiName;

  @NonNull
  public final EditText etWifiPwd;

  @NonNull
  public final ConstraintLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final RecyclerView rvWifi;

  @NonNull
  public final TextView tvCommonTip;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvNameTip;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final TextView tvWifiPwd;

  @Bindable
  protected CleanAdapter mAdapter;

  /**
   * The first three arguments go straight to ViewDataBinding. The rest are the views already found
   * in the inflated tree, assigned in declaration order.
   */
  protected DialogOtaWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox btnHintPwd, Button btnNegative, Button btnPositive, TextView btnSelectWifi,
      EditText etWifiName, EditText etWifiPwd, ConstraintLayout layoutBtn,
      LinearLayout layoutLoading, ImageView loading, RecyclerView rvWifi, TextView tvCommonTip,
      TextView tvDialogMessage, TextView tvDialogTitle, TextView tvNameTip, TextView tvWifiName,
      TextView tvWifiPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHintPwd = btnHintPwd;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnSelectWifi = btnSelectWifi;
    this.etWifiName = etWifiName;
    this.etWifiPwd = etWifiPwd;
    this.layoutBtn = layoutBtn;
    this.layoutLoading = layoutLoading;
    this.loading = loading;
    this.rvWifi = rvWifi;
    this.tvCommonTip = tvCommonTip;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
    this.tvNameTip = tvNameTip;
    this.tvWifiName = tvWifiName;
    this.tvWifiPwd = tvWifiPwd;
  }

  /**
   * Implementations store the adapter and schedule the list view to be updated with it. Null is
   * accepted.
   */
  public abstract void setAdapter(@Nullable CleanAdapter adapter);

  /**
   * This returns the stored variable, which can differ from what the list currently shows until
   * pending bindings run.
   */
  @Nullable
  public CleanAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static DialogOtaWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // getDefaultComponent supplies whatever component was set globally for data binding. It may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogOtaWifiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates dialog_ota_wifi with the given root and attach flag. It then builds
    // the matching binding for the resulting view.
    return ViewDataBinding.<DialogOtaWifiBinding>inflateInternal(inflater, R.layout.dialog_ota_wifi, root, attachToRoot, component);
  }

  @NonNull
  public static DialogOtaWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // This has the same behaviour as the overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogOtaWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent and no attaching, so the caller positions the returned root.
    return ViewDataBinding.<DialogOtaWifiBinding>inflateInternal(inflater, R.layout.dialog_ota_wifi, null, false, component);
  }

  @NonNull
  public static DialogOtaWifiBinding bind(@NonNull View view) {
    // Use this for a view tree of dialog_ota_wifi that has already been inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @NonNull
  @Deprecated
  public static DialogOtaWifiBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind looks up the binding class registered for this layout id. The cast
    // narrows the result to this type.
    return (DialogOtaWifiBinding)bind(component, view, R.layout.dialog_ota_wifi);
  }
}

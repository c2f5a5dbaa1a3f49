/*
 * Exposes the connect-failed dialog layout's title text, left icon and two select text views as
 * non-null fields that the constructor assigns once. A caller gets an instance in one of three
 * ways: inflating the layout into an optional parent, inflating it detached, or binding a view
 * that already shows it. Each path uses the default binding component and
 * R.layout.layout_connect_failed_dialog.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.devices.R;

public abstract class LayoutConnectFailedDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView btnSelectNegative;

  @NonNull
  public final android.widget.TextView btnSelectPositive;

  @NonNull
  public final android.widget.ImageView leftIcon;

  @NonNull
  public final android.widget.TextView txtDialogTitle;

  /**
   * The parameter order is fixed: the negative and positive texts first, then the icon, then the
   * title. This matches slots 1 to 4 of the subclass's id table.
   */
  protected LayoutConnectFailedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull android.widget.TextView btnSelectNegative,
      @NonNull android.widget.TextView btnSelectPositive,
      @NonNull android.widget.ImageView leftIcon,
      @NonNull android.widget.TextView txtDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelectNegative = btnSelectNegative;
    this.btnSelectPositive = btnSelectPositive;
    this.leftIcon = leftIcon;
    this.txtDialogTitle = txtDialogTitle;
  }

  @NonNull
  public static LayoutConnectFailedDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutConnectFailedDialogBinding>inflateInternal(inflater, R.layout.layout_connect_failed_dialog, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutConnectFailedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConnectFailedDialogBinding bind(@NonNull View view) {
    return (LayoutConnectFailedDialogBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_connect_failed_dialog);
  }
}

/*
 * Gives typed access to the views of the hd_center_popup_dialog_dark layout. The inflate methods
 * build the layout through ViewDataBinding.inflateInternal, and bind wraps a view that is already
 * inflated. Both return the generated subclass, whose constructor fills the public view fields.
 * The overloads without a component pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated ones, so every path reaches the same library call with the same layout id.
 */
package com.syralix.dialog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.dialog.R;

/**
 * Abstract binding for hd_center_popup_dialog_dark: logo, title, subtitle, message, custom box, the
 * two buttons and the close icon.
 */
public abstract class HdCenterPopupDialogDarkBinding extends ViewDataBinding {
  public final FrameLayout boxCustom;

  public final TextView btnSelectNegative;

  public final TextView btnSelectPositive;

  public final ImageView close;

  public final ImageView logoIv;

  public final TextView txtDialogSubTitle;

  public final TextView txtDialogTip;

  public final TextView txtDialogTitle;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the Impl passes 0
   * because this layout declares no variables.
   */
  protected HdCenterPopupDialogDarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout boxCustom, TextView btnSelectNegative, TextView btnSelectPositive, ImageView close,
      ImageView logoIv, TextView txtDialogSubTitle, TextView txtDialogTip, TextView txtDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxCustom = boxCustom;
    this.btnSelectNegative = btnSelectNegative;
    this.btnSelectPositive = btnSelectPositive;
    this.close = close;
    this.logoIv = logoIv;
    this.txtDialogSubTitle = txtDialogSubTitle;
    this.txtDialogTip = txtDialogTip;
    this.txtDialogTitle = txtDialogTitle;
  }

  public static HdCenterPopupDialogDarkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // attachToRoot follows the usual LayoutInflater rule: when true the inflated view is added to
    // root, and when false root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HdCenterPopupDialogDarkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<HdCenterPopupDialogDarkBinding>inflateInternal(inflater, R.layout.hd_center_popup_dialog_dark, root, attachToRoot, component);
  }

  public static HdCenterPopupDialogDarkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HdCenterPopupDialogDarkBinding inflate(LayoutInflater inflater, Object component) {
    // Inflates with no parent, so the root view is not attached and gets no parent layout params.
    return ViewDataBinding.<HdCenterPopupDialogDarkBinding>inflateInternal(inflater, R.layout.hd_center_popup_dialog_dark, null, false, component);
  }

  public static HdCenterPopupDialogDarkBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HdCenterPopupDialogDarkBinding bind(View view, Object component) {
    // The cast relies on the mapper returning this binding type for this layout id.
    return (HdCenterPopupDialogDarkBinding)bind(component, view, R.layout.hd_center_popup_dialog_dark);
  }
}

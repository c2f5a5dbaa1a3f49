/*
 * Gives typed access to the hui_view_input_text layout: an input container, a text field, a clear
 * image, an eye button and an alert text. The static inflate overloads create the tree and
 * delegate to bind, and bind on its own can wrap a tree that already exists. Either way, the five
 * children are resolved once and stored in final fields, and a missing child aborts construction.
 */
package com.syralix.hui.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.hui.app.R;

public final class HuiViewInputTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final ImageButton btnEye;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvAlertTip;

  private HuiViewInputTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClear,
      @NonNull ImageButton btnEye, @NonNull ConstraintLayout clInput, @NonNull EditText etInput,
      @NonNull TextView tvAlertTip) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnEye = btnEye;
    this.clInput = clInput;
    this.etInput = etInput;
    this.tvAlertTip = tvAlertTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuiViewInputTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuiViewInputTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards gives the same attachment as attachToRoot true,
    // except that the returned view is the layout's own root rather than parent. That is the view
    // bind expects.
    View root = inflater.inflate(R.layout.hui_view_input_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuiViewInputTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before searching, so on a break id names the failed lookup. For example,
    // a layout lacking et_input stops there after cl_input succeeded, reports et_input and never
    // checks tv_alert_tip.
    missingId: {
      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_eye;
      ImageButton btnEye = ViewBindings.findChildViewById(rootView, id);
      if (btnEye == null) {
        break missingId;
      }

      id = R.id.cl_input;
      ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
      if (clInput == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tv_alert_tip;
      TextView tvAlertTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTip == null) {
        break missingId;
      }

      return new HuiViewInputTextBinding((ConstraintLayout) rootView, btnClear, btnEye, clInput,
          etInput, tvAlertTip);
    }
    // getResourceName converts the int ID to its resource name, and the NullPointerException
    // carries that name in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

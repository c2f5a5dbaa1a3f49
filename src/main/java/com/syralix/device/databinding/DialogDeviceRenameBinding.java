/*
 * Binds the device-rename dialog: a title, a name input, and a row holding negative and positive
 * buttons under a LinearLayout root. Inflating creates the tree and passes it to bind. bind checks
 * the five ids in order and builds the binding only when all are present.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.device.R;
import com.syralix.hui.app.widget.InputTextView;

/**
 * Callers read the entered name from etDeviceName and attach click handlers to the two buttons
 * through these fields.
 */
public final class DialogDeviceRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  /**
   * The field's type is InputTextView, so the view with id et_device_name must be that class or a
   * subclass, or lookup fails with ClassCastException.
   */
  @NonNull
  public final InputTextView etDeviceName;

  @NonNull
  public final ConstraintLayout layoutBtn;

  @NonNull
  public final TextView tvTitle;

  private DialogDeviceRenameBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNegative,
      @NonNull TextView btnPositive, @NonNull InputTextView etDeviceName,
      @NonNull ConstraintLayout layoutBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etDeviceName = etDeviceName;
    this.layoutBtn = layoutBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching is done below, and
    // only when requested with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_device_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceRenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run from btn_negative to tv_title. The reported id is the first missing one in
      // that order, not necessarily the only one.
      id = R.id.btn_negative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      InputTextView etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      ConstraintLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five views were found. The root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new DialogDeviceRenameBinding((LinearLayout) rootView, btnNegative, btnPositive,
          etDeviceName, layoutBtn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

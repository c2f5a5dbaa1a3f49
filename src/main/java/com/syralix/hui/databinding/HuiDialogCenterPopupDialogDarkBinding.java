/*
 * Wraps the hui_dialog_center_popup_dialog_dark layout in an object with final, typed references
 * to its eleven named views: containers, a logo, a close icon, title, subtitle and tip texts, an
 * input field and two selection texts. inflate produces the tree and passes it to bind, which must
 * find every one of those IDs before it builds the binding. The first ID it cannot find ends the
 * process with an exception naming that ID. Callers then reach the views through the fields and
 * the root through getRoot without further lookups.
 */
package com.syralix.hui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralix.hui.R;

/**
 * bind is the only path to an instance, so none of the fields is ever null.
 */
public final class HuiDialogCenterPopupDialogDarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxButton;

  @NonNull
  public final RelativeLayout boxCustom;

  @NonNull
  public final LinearLayout boxRoot;

  @NonNull
  public final TextView btnSelectNegative;

  @NonNull
  public final TextView btnSelectPositive;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView txtDialogSubTitle;

  @NonNull
  public final TextView txtDialogTip;

  @NonNull
  public final TextView txtDialogTitle;

  @NonNull
  public final EditText txtInput;

  private HuiDialogCenterPopupDialogDarkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxButton, @NonNull RelativeLayout boxCustom,
      @NonNull LinearLayout boxRoot, @NonNull TextView btnSelectNegative,
      @NonNull TextView btnSelectPositive, @NonNull ImageView close, @NonNull ImageView logoIv,
      @NonNull TextView txtDialogSubTitle, @NonNull TextView txtDialogTip,
      @NonNull TextView txtDialogTitle, @NonNull EditText txtInput) {
    this.rootView = rootView;
    this.boxButton = boxButton;
    this.boxCustom = boxCustom;
    this.boxRoot = boxRoot;
    this.btnSelectNegative = btnSelectNegative;
    this.btnSelectPositive = btnSelectPositive;
    this.close = close;
    this.logoIv = logoIv;
    this.txtDialogSubTitle = txtDialogSubTitle;
    this.txtDialogTip = txtDialogTip;
    this.txtDialogTitle = txtDialogTitle;
    this.txtInput = txtInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuiDialogCenterPopupDialogDarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and adding the view afterwards makes bind receive the
   * layout's own root; inflating attached would return parent instead. A true attachToParent with
   * a null parent fails at addView.
   */
  @NonNull
  public static HuiDialogCenterPopupDialogDarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hui_dialog_center_popup_dialog_dark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuiDialogCenterPopupDialogDarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups here use View.findViewById rather than a child-only search, so the root view is
    // checked too and an ID placed on the root itself is found.
    missingId: {
      id = R.id.box_button;
      LinearLayout boxButton = rootView.findViewById(id);
      if (boxButton == null) {
        break missingId;
      }

      id = R.id.box_custom;
      RelativeLayout boxCustom = rootView.findViewById(id);
      if (boxCustom == null) {
        break missingId;
      }

      id = R.id.box_root;
      LinearLayout boxRoot = rootView.findViewById(id);
      if (boxRoot == null) {
        break missingId;
      }

      id = R.id.btn_selectNegative;
      TextView btnSelectNegative = rootView.findViewById(id);
      if (btnSelectNegative == null) {
        break missingId;
      }

      id = R.id.btn_selectPositive;
      TextView btnSelectPositive = rootView.findViewById(id);
      if (btnSelectPositive == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = rootView.findViewById(id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.txt_dialog_sub_title;
      TextView txtDialogSubTitle = rootView.findViewById(id);
      if (txtDialogSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_dialog_tip;
      TextView txtDialogTip = rootView.findViewById(id);
      if (txtDialogTip == null) {
        break missingId;
      }

      id = R.id.txt_dialog_title;
      TextView txtDialogTitle = rootView.findViewById(id);
      if (txtDialogTitle == null) {
        break missingId;
      }

      id = R.id.txt_input;
      EditText txtInput = rootView.findViewById(id);
      if (txtInput == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. The cast to LinearLayout
      // throws ClassCastException when the layout's top view is some other type, and it runs only
      // after all eleven lookups have passed.
      return new HuiDialogCenterPopupDialogDarkBinding((LinearLayout) rootView, boxButton, boxCustom,
          boxRoot, btnSelectNegative, btnSelectPositive, close, logoIv, txtDialogSubTitle,
          txtDialogTip, txtDialogTitle, txtInput);
    }
    // Only the first missing ID is reported. For instance, a layout without logo_iv throws here
    // naming logo_iv, and the three text IDs and the input ID after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

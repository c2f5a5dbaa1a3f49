/*
 * Wraps the dialog_material_import_type layout and exposes eight child views: a divider, two
 * ConstraintLayout items, two ImageViews and three TextViews. inflate turns the layout into views
 * and passes the root to bind, which looks the children up in a fixed order. bind returns a filled
 * binding only when all eight are found and the root is a ConstraintLayout. Otherwise it throws,
 * naming the first missing id or failing the cast.
 */
package com.syralix.controller.materialtransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.materialtransfer.R;

/**
 * The constructor is private, so bind is the only way to get an instance; every field is final and
 * is set exactly once there.
 */
public final class DialogMaterialImportTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ConstraintLayout itemCutout;

  @NonNull
  public final ConstraintLayout itemSticker;

  @NonNull
  public final ImageView ivCutout;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCutout;

  @NonNull
  public final TextView tvSticker;

  /**
   * Receives views that bind has already found and checked for null, which is why the constructor
   * itself does no checks.
   */
  private DialogMaterialImportTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull ConstraintLayout itemCutout,
      @NonNull ConstraintLayout itemSticker, @NonNull ImageView ivCutout,
      @NonNull ImageView ivSticker, @NonNull TextView tvCancel, @NonNull TextView tvCutout,
      @NonNull TextView tvSticker) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.itemCutout = itemCutout;
    this.itemSticker = itemSticker;
    this.ivCutout = ivCutout;
    this.ivSticker = ivSticker;
    this.tvCancel = tvCancel;
    this.tvCutout = tvCutout;
    this.tvSticker = tvSticker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaterialImportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is not attached and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaterialImportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching through it would return the
    // parent and bind needs the layout root.
    View root = inflater.inflate(R.layout.dialog_material_import_type, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaterialImportTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id being looked up when a break fires. If, for example, only iv_sticker
    // is absent, id is R.id.iv_sticker when control leaves the block, and the lines after the
    // block report that name.
    missingId: {
      // The lookups run in this order and stop at the first null, so when several views are
      // missing, only the earliest one in this list is named.
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.item_cutout;
      ConstraintLayout itemCutout = ViewBindings.findChildViewById(rootView, id);
      if (itemCutout == null) {
        break missingId;
      }

      id = R.id.item_sticker;
      ConstraintLayout itemSticker = ViewBindings.findChildViewById(rootView, id);
      if (itemSticker == null) {
        break missingId;
      }

      id = R.id.iv_cutout;
      ImageView ivCutout = ViewBindings.findChildViewById(rootView, id);
      if (ivCutout == null) {
        break missingId;
      }

      id = R.id.iv_sticker;
      ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_cutout;
      TextView tvCutout = ViewBindings.findChildViewById(rootView, id);
      if (tvCutout == null) {
        break missingId;
      }

      id = R.id.tv_sticker;
      TextView tvSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast of rootView throws a
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogMaterialImportTypeBinding((ConstraintLayout) rootView, dividerLine,
          itemCutout, itemSticker, ivCutout, ivSticker, tvCancel, tvCutout, tvSticker);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise that bind makes to its
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

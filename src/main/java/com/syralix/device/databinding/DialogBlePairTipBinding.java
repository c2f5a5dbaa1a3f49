/*
 * Binds the BLE pairing tip dialog layout, whose root is a LinearLayout holding one required
 * ImageView. The inflate overloads feed their tree to bind, and bind returns a binding only when
 * that image is found below the root.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.device.R;

public final class DialogBlePairTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBlePairTip;

  private DialogBlePairTipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBlePairTip) {
    this.rootView = rootView;
    this.ivBlePairTip = ivBlePairTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlePairTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlePairTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that the layout root is returned, then added to the parent
    // only on request. That request needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ble_pair_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlePairTipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // With a single required view, any failure reports iv_ble_pair_tip.
      id = R.id.iv_ble_pair_tip;
      ImageView ivBlePairTip = ViewBindings.findChildViewById(rootView, id);
      if (ivBlePairTip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException.
      return new DialogBlePairTipBinding((LinearLayout) rootView, ivBlePairTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

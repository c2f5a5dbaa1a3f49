/*
 * Gives typed, final references to three views of the activity_device_reset layout: a TitleBar and
 * two TextViews. inflate builds the tree, and bind checks btn_reset, title_bar and tv_tip_3 in
 * that order. It calls the private constructor only when all three are present and otherwise
 * throws a NullPointerException naming the first absent one.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.device.R;

public final class ActivityDeviceResetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvTip3;

  private ActivityDeviceResetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnReset, @NonNull TitleBar titleBar, @NonNull TextView tvTip3) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.titleBar = titleBar;
    this.tvTip3 = tvTip3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and handed to bind.
    View root = inflater.inflate(R.layout.activity_device_reset, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceResetBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's ID.
    int id;
    // If btn_reset and tv_tip_3 are both absent, the break at btn_reset means only btn_reset is
    // named.
    missingId: {
      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ActivityDeviceResetBinding((ConstraintLayout) rootView, btnReset, titleBar,
          tvTip3);
    }
    // The message uses the resource name, of the form package:id/tv_tip_3, instead of the integer
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

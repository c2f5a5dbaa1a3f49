/*
 * Wraps the item_device_info layout, exposing its ConstraintLayout root, two image views and two
 * text views. Either inflate overload inflates the layout and passes the root to bind. bind looks
 * up the four children by ID in field order and constructs the binding only if none is missing;
 * otherwise it throws with the name of the first absent ID.
 */
package com.syralix.device.databinding;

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

import com.syralix.device.R;

public final class ItemDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * The two TextView parameters share a type, so bind must pass tvTitle before tvValue or the
   * fields would silently swap.
   */
  private ItemDeviceInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRedDot,
      @NonNull ImageView ivRightIcon, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivRedDot = ivRedDot;
    this.ivRightIcon = ivRightIcon;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the addView call below is the only attach point,
    // controlled by attachToParent. A null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // If iv_red_dot is absent, none of the remaining three IDs is looked up.
      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Requires the bound root to be a ConstraintLayout; otherwise the cast throws.
      return new ItemDeviceInfoBinding((ConstraintLayout) rootView, ivRedDot, ivRightIcon, tvTitle,
          tvValue);
    }
    // id still holds the lookup that failed and is converted here to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the activity_device_feature layout. Either inflate
 * overload builds the tree from that layout and hands its root to bind. bind looks up ten views by
 * ID in a fixed order and passes them, with the root, to the private constructor. If any lookup
 * returns null, bind throws a NullPointerException naming the first missing ID, so no instance
 * with a null field is ever created.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.device.R;

/**
 * Each public field is assigned once in the constructor, and bind is the only caller of that
 * constructor.
 */
public final class ActivityDeviceFeatureBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout, so the layout's root must be one; getRoot
   * returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDeviceReconnect;

  @NonNull
  public final CardView cardBanner;

  @NonNull
  public final ConstraintLayout clDeviceName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout layoutDeviceIsOffline;

  @NonNull
  public final RecyclerView rvDeviceFeature;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvDeviceName;

  private ActivityDeviceFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnDeviceReconnect, @NonNull CardView cardBanner,
      @NonNull ConstraintLayout clDeviceName, @NonNull ImageView ivBack,
      @NonNull ImageView ivBanner, @NonNull ImageView ivMore,
      @NonNull LinearLayout layoutDeviceIsOffline, @NonNull RecyclerView rvDeviceFeature,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnDeviceReconnect = btnDeviceReconnect;
    this.cardBanner = cardBanner;
    this.clDeviceName = clDeviceName;
    this.ivBack = ivBack;
    this.ivBanner = ivBanner;
    this.ivMore = ivMore;
    this.layoutDeviceIsOffline = layoutDeviceIsOffline;
    this.rvDeviceFeature = rvDeviceFeature;
    this.titleBar = titleBar;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the layout's own root instead of
    // parent, while a non-null parent still supplies layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_device_feature, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's ID.
    int id;
    // The order of these lookups decides what is reported: with both iv_back and tv_device_name
    // absent, the break happens at iv_back and only that ID is named.
    missingId: {
      id = R.id.btn_device_reconnect;
      TextView btnDeviceReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceReconnect == null) {
        break missingId;
      }

      id = R.id.card_banner;
      CardView cardBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardBanner == null) {
        break missingId;
      }

      id = R.id.cl_device_name;
      ConstraintLayout clDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.layout_device_is_offline;
      LinearLayout layoutDeviceIsOffline = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceIsOffline == null) {
        break missingId;
      }

      id = R.id.rv_device_feature;
      RecyclerView rvDeviceFeature = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceFeature == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityDeviceFeatureBinding((ConstraintLayout) rootView, btnDeviceReconnect,
          cardBanner, clDeviceName, ivBack, ivBanner, ivMore, layoutDeviceIsOffline,
          rvDeviceFeature, titleBar, tvDeviceName);
    }
    // Turns the numeric ID left in id into a readable name, for example package:id/card_banner
    // when card_banner was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

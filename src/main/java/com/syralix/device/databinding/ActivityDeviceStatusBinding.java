/*
 * Gives typed, final references to the RecyclerView and TitleBar of the activity_device_status
 * layout. inflate builds the tree from that layout, and bind looks up rv_status_info and then
 * title_bar. The binding is constructed only when both exist; otherwise bind throws a
 * NullPointerException with the missing view's resource name.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.device.R;

public final class ActivityDeviceStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvStatusInfo;

  @NonNull
  public final TitleBar titleBar;

  private ActivityDeviceStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvStatusInfo, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.rvStatusInfo = rvStatusInfo;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_device_status, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceStatusBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's ID.
    int id;
    // With both views absent, the message names rv_status_info, since it is checked first.
    missingId: {
      id = R.id.rv_status_info;
      RecyclerView rvStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvStatusInfo == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityDeviceStatusBinding((ConstraintLayout) rootView, rvStatusInfo, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

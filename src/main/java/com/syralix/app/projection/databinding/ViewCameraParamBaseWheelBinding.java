/*
 * Gives typed access to the camera-parameter wheel layout: an ArcWheelView, a TextView under
 * iv_auto and a reset ImageView, all under a ConstraintLayout root. inflate delegates to bind,
 * which finds the three children in that order and throws NullPointerException naming the first
 * one that is absent.
 */
package com.syralix.app.projection.databinding;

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

import com.syralix.app.projection.R;
import com.syralix.hui.app.widget.arcwheel.ArcWheelView;

public final class ViewCameraParamBaseWheelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArcWheelView arcWheelView;

  /**
   * Typed TextView, so the view found under iv_auto must be a TextView or a subclass, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final TextView ivAuto;

  @NonNull
  public final ImageView ivReset;

  private ViewCameraParamBaseWheelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArcWheelView arcWheelView, @NonNull TextView ivAuto, @NonNull ImageView ivReset) {
    this.rootView = rootView;
    this.arcWheelView = arcWheelView;
    this.ivAuto = ivAuto;
    this.ivReset = ivReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraParamBaseWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraParamBaseWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens in the next step, and a true flag
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.view_camera_param_base_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraParamBaseWheelBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set to that view's id; later views are not
    // searched.
    missingId: {
      id = R.id.arc_wheel_view;
      ArcWheelView arcWheelView = ViewBindings.findChildViewById(rootView, id);
      if (arcWheelView == null) {
        break missingId;
      }

      id = R.id.iv_auto;
      TextView ivAuto = ViewBindings.findChildViewById(rootView, id);
      if (ivAuto == null) {
        break missingId;
      }

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      // Requires the root itself to be a ConstraintLayout.
      return new ViewCameraParamBaseWheelBinding((ConstraintLayout) rootView, arcWheelView, ivAuto,
          ivReset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the camera-projection layout: inflate builds the view tree from
 * R.layout.activity_camera_projection, then bind finds six required children by id and passes
 * them, with the root, to the private constructor, so every field of an instance is non-null.
 * Calls flow from inflate to bind to the constructor, and bind can also be called on its own for a
 * tree that is already inflated. A missing child ends binding with a NullPointerException that
 * names the absent id.
 */
package com.syralix.app.projection.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.app.projection.R;
import com.syralix.app.projection.view.ZoomParamView;
import com.syralix.app.projection.widget.CountDownTimerView;

public final class ActivityCameraProjectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRotationChange;

  @NonNull
  public final CountDownTimerView countDownTimerView;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final SurfaceView svPreview;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ZoomParamView zoomView;

  private ActivityCameraProjectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRotationChange, @NonNull CountDownTimerView countDownTimerView,
      @NonNull ConstraintLayout layoutContainer, @NonNull SurfaceView svPreview,
      @NonNull TitleBar titleBar, @NonNull ZoomParamView zoomView) {
    this.rootView = rootView;
    this.btnRotationChange = btnRotationChange;
    this.countDownTimerView = countDownTimerView;
    this.layoutContainer = layoutContainer;
    this.svPreview = svPreview;
    this.titleBar = titleBar;
    this.zoomView = zoomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraProjectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraProjectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params and attaching is done separately
    // below, so a true attachToParent with a null parent fails with NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_camera_projection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraProjectionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // id that was not found; lookups run in a fixed order and only the first absent view is
    // reported.
    missingId: {
      id = R.id.btn_rotation_change;
      ImageView btnRotationChange = ViewBindings.findChildViewById(rootView, id);
      if (btnRotationChange == null) {
        break missingId;
      }

      id = R.id.count_down_timer_view;
      CountDownTimerView countDownTimerView = ViewBindings.findChildViewById(rootView, id);
      if (countDownTimerView == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      SurfaceView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.zoom_view;
      ZoomParamView zoomView = ViewBindings.findChildViewById(rootView, id);
      if (zoomView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree whose root is another type throws
      // ClassCastException.
      return new ActivityCameraProjectionBinding((ConstraintLayout) rootView, btnRotationChange,
          countDownTimerView, layoutContainer, svPreview, titleBar, zoomView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

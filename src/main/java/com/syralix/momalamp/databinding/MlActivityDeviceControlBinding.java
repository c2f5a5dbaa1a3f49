/*
 * Wraps the ml_activity_device_control layout in a typed holder for its ConstraintLayout root and
 * six children: a button, two linear layouts, a guideline, a LoadingView and a plain view. The
 * inflate overloads create the tree and pass it to bind, which resolves the children in a fixed
 * order and builds the holder only once all six are found; the first absent one ends the search
 * with an exception.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;
import com.syralix.momalamp.utils.LoadingView;

/**
 * Every field is assigned once in the private constructor, which only bind calls after its null
 * checks, so callers can read the fields without null tests.
 */
public final class MlActivityDeviceControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button mlBtnTest;

  @NonNull
  public final LinearLayout mlDeviceControlViewLayout;

  @NonNull
  public final Guideline mlGlTop;

  @NonNull
  public final LinearLayout mlLoadingLayout;

  /**
   * The lookup is generic, so if the view under ml_loading_view is not a LoadingView, the
   * assignment in bind throws ClassCastException rather than returning null.
   */
  @NonNull
  public final LoadingView mlLoadingView;

  @NonNull
  public final View mlTopBg;

  private MlActivityDeviceControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button mlBtnTest, @NonNull LinearLayout mlDeviceControlViewLayout,
      @NonNull Guideline mlGlTop, @NonNull LinearLayout mlLoadingLayout,
      @NonNull LoadingView mlLoadingView, @NonNull View mlTopBg) {
    this.rootView = rootView;
    this.mlBtnTest = mlBtnTest;
    this.mlDeviceControlViewLayout = mlDeviceControlViewLayout;
    this.mlGlTop = mlGlTop;
    this.mlLoadingLayout = mlLoadingLayout;
    this.mlLoadingView = mlLoadingView;
    this.mlTopBg = mlTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlActivityDeviceControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, taking layout params from parent when one is given, and is
    // added by hand afterwards; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ml_activity_device_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlActivityDeviceControlBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id name, and id is set before each one, so when
    // ml_btn_test and ml_top_bg are both absent the message names ml_btn_test.
    missingId: {
      id = R.id.ml_btn_test;
      Button mlBtnTest = ViewBindings.findChildViewById(rootView, id);
      if (mlBtnTest == null) {
        break missingId;
      }

      id = R.id.ml_device_control_view_layout;
      LinearLayout mlDeviceControlViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlDeviceControlViewLayout == null) {
        break missingId;
      }

      id = R.id.ml_gl_top;
      Guideline mlGlTop = ViewBindings.findChildViewById(rootView, id);
      if (mlGlTop == null) {
        break missingId;
      }

      id = R.id.ml_loading_layout;
      LinearLayout mlLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlLoadingLayout == null) {
        break missingId;
      }

      id = R.id.ml_loading_view;
      LoadingView mlLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (mlLoadingView == null) {
        break missingId;
      }

      id = R.id.ml_top_bg;
      View mlTopBg = ViewBindings.findChildViewById(rootView, id);
      if (mlTopBg == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the cast needs the layout root to be a
      // ConstraintLayout.
      return new MlActivityDeviceControlBinding((ConstraintLayout) rootView, mlBtnTest,
          mlDeviceControlViewLayout, mlGlTop, mlLoadingLayout, mlLoadingView, mlTopBg);
    }
    // For example, a missing top background reports "com.syralix.momalamp:id/ml_top_bg".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

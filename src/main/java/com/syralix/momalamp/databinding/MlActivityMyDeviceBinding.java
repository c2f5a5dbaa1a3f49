/*
 * Wraps the ml_activity_my_device layout in a typed holder for its ConstraintLayout root and seven
 * children: two images, two text views, a button, a RecyclerView and a relative layout. The
 * inflate overloads create the tree and hand it to bind, which resolves each child by id in a
 * fixed order and builds the holder only when all seven are found.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;

/**
 * Every field is set once in the private constructor after bind's null checks, so the fields can
 * be read without null tests.
 */
public final class MlActivityMyDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mlBack;

  @NonNull
  public final TextView mlEmpty;

  @NonNull
  public final Button mlJump;

  @NonNull
  public final RecyclerView mlList;

  /**
   * Typed as ImageView in this layout; the view under ml_right_iv must be an ImageView or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView mlRightIv;

  @NonNull
  public final TextView mlTitle;

  @NonNull
  public final RelativeLayout mlTitleLayout;

  private MlActivityMyDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mlBack,
      @NonNull TextView mlEmpty, @NonNull Button mlJump, @NonNull RecyclerView mlList,
      @NonNull ImageView mlRightIv, @NonNull TextView mlTitle,
      @NonNull RelativeLayout mlTitleLayout) {
    this.rootView = rootView;
    this.mlBack = mlBack;
    this.mlEmpty = mlEmpty;
    this.mlJump = mlJump;
    this.mlList = mlList;
    this.mlRightIv = mlRightIv;
    this.mlTitle = mlTitle;
    this.mlTitleLayout = mlTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlActivityMyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so parent only supplies layout params; adding the view by
    // hand needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.ml_activity_my_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlActivityMyDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in alphabetical order of id name, each setting id first, so with
    // ml_jump and ml_title both absent the exception names ml_jump.
    missingId: {
      id = R.id.ml_back;
      ImageView mlBack = ViewBindings.findChildViewById(rootView, id);
      if (mlBack == null) {
        break missingId;
      }

      id = R.id.ml_empty;
      TextView mlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mlEmpty == null) {
        break missingId;
      }

      id = R.id.ml_jump;
      Button mlJump = ViewBindings.findChildViewById(rootView, id);
      if (mlJump == null) {
        break missingId;
      }

      id = R.id.ml_list;
      RecyclerView mlList = ViewBindings.findChildViewById(rootView, id);
      if (mlList == null) {
        break missingId;
      }

      id = R.id.ml_right_iv;
      ImageView mlRightIv = ViewBindings.findChildViewById(rootView, id);
      if (mlRightIv == null) {
        break missingId;
      }

      id = R.id.ml_title;
      TextView mlTitle = ViewBindings.findChildViewById(rootView, id);
      if (mlTitle == null) {
        break missingId;
      }

      id = R.id.ml_title_layout;
      RelativeLayout mlTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlTitleLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast needs the layout root to be a
      // ConstraintLayout.
      return new MlActivityMyDeviceBinding((ConstraintLayout) rootView, mlBack, mlEmpty, mlJump,
          mlList, mlRightIv, mlTitle, mlTitleLayout);
    }
    // For example, a missing empty-state text reports "com.syralix.momalamp:id/ml_empty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

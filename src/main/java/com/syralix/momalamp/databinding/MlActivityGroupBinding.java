/*
 * Wraps the ml_activity_group layout in a typed holder for its ConstraintLayout root and eight
 * children, among them a RecyclerView, three text views, an image, a button, a frame layout and a
 * relative layout. The inflate overloads create the tree and hand it to bind, which finds every
 * child by id in a fixed order and returns the holder, or throws naming the first id it could not
 * find.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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
 * Fields are set once by the private constructor, which is reached only through bind, so each
 * field is non-null and refers to a view inside the root's tree.
 */
public final class MlActivityGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mlBack;

  @NonNull
  public final TextView mlGroupLampTitle;

  @NonNull
  public final FrameLayout mlGroupNameEtLayout;

  @NonNull
  public final TextView mlGroupNameTitle;

  /**
   * The binding only locates this RecyclerView; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView mlList;

  /**
   * Typed as Button: the view under ml_right_iv must be a Button or a subclass, otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button mlRightIv;

  @NonNull
  public final TextView mlTitle;

  @NonNull
  public final RelativeLayout mlTitleLayout;

  private MlActivityGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mlBack,
      @NonNull TextView mlGroupLampTitle, @NonNull FrameLayout mlGroupNameEtLayout,
      @NonNull TextView mlGroupNameTitle, @NonNull RecyclerView mlList, @NonNull Button mlRightIv,
      @NonNull TextView mlTitle, @NonNull RelativeLayout mlTitleLayout) {
    this.rootView = rootView;
    this.mlBack = mlBack;
    this.mlGroupLampTitle = mlGroupLampTitle;
    this.mlGroupNameEtLayout = mlGroupNameEtLayout;
    this.mlGroupNameTitle = mlGroupNameTitle;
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
  public static MlActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so parent, when present, only shapes the layout params;
    // attachment happens by hand and needs a non-null parent if requested.
    View root = inflater.inflate(R.layout.ml_activity_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlActivityGroupBinding bind(@NonNull View rootView) {
    int id;
    // The eight checks run in alphabetical order of id name, and id is reassigned before each one;
    // for example, with ml_back and ml_title both absent, the exception names ml_back.
    missingId: {
      id = R.id.ml_back;
      ImageView mlBack = ViewBindings.findChildViewById(rootView, id);
      if (mlBack == null) {
        break missingId;
      }

      id = R.id.ml_group_lamp_title;
      TextView mlGroupLampTitle = ViewBindings.findChildViewById(rootView, id);
      if (mlGroupLampTitle == null) {
        break missingId;
      }

      id = R.id.ml_group_name_et_layout;
      FrameLayout mlGroupNameEtLayout = ViewBindings.findChildViewById(rootView, id);
      if (mlGroupNameEtLayout == null) {
        break missingId;
      }

      id = R.id.ml_group_name_title;
      TextView mlGroupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (mlGroupNameTitle == null) {
        break missingId;
      }

      id = R.id.ml_list;
      RecyclerView mlList = ViewBindings.findChildViewById(rootView, id);
      if (mlList == null) {
        break missingId;
      }

      id = R.id.ml_right_iv;
      Button mlRightIv = ViewBindings.findChildViewById(rootView, id);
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

      // Constructor arguments follow the field order; the cast needs the layout root to be a
      // ConstraintLayout.
      return new MlActivityGroupBinding((ConstraintLayout) rootView, mlBack, mlGroupLampTitle,
          mlGroupNameEtLayout, mlGroupNameTitle, mlList, mlRightIv, mlTitle, mlTitleLayout);
    }
    // For example, a missing list reports "com.syralix.momalamp:id/ml_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_using_camera layout, a ConstraintLayout root with one TextView and two
 * ImageViews, into final fields. inflate creates the tree and passes it to bind. bind looks up
 * each child in order and builds the binding only when all three are present; the first id it
 * cannot find is named in a NullPointerException.
 */
package com.syralix.common.databinding;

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

import com.syralix.common.R;

public final class ItemUsingCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceTypeName;

  @NonNull
  public final ImageView imJumpGuide;

  @NonNull
  public final ImageView imTypePic;

  /**
   * Private, so instances come only from bind, after each view has passed a null check.
   */
  private ItemUsingCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceTypeName, @NonNull ImageView imJumpGuide,
      @NonNull ImageView imTypePic) {
    this.rootView = rootView;
    this.deviceTypeName = deviceTypeName;
    this.imJumpGuide = imJumpGuide;
    this.imTypePic = imTypePic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsingCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsingCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the call returns the layout's own root and the parent
    // only supplies layout params. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_using_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsingCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id set to the id whose lookup failed. For example, a missing im_jump_guide
    // exits here with id equal to R.id.im_jump_guide, and im_type_pic is never searched for.
    missingId: {
      id = R.id.device_type_name;
      TextView deviceTypeName = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypeName == null) {
        break missingId;
      }

      id = R.id.im_jump_guide;
      ImageView imJumpGuide = ViewBindings.findChildViewById(rootView, id);
      if (imJumpGuide == null) {
        break missingId;
      }

      id = R.id.im_type_pic;
      ImageView imTypePic = ViewBindings.findChildViewById(rootView, id);
      if (imTypePic == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new ItemUsingCameraBinding((ConstraintLayout) rootView, deviceTypeName, imJumpGuide,
          imTypePic);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

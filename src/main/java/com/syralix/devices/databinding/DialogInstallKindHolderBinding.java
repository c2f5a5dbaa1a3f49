/*
 * Binds a layout with a ConstraintLayout root holding an image and two text views. inflate creates
 * the view from R.layout.dialog_install_kind_holder, then bind checks for kind_hint, kind_img and
 * kind_title in that order. It returns a binding holding all three, or throws at the first id that
 * is absent. The three-argument inflate can take a parent for layout params while leaving
 * attachment to the caller's flag.
 */
package com.syralix.devices.databinding;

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

import com.syralix.devices.R;

public final class DialogInstallKindHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView kindHint;

  @NonNull
  public final ImageView kindImg;

  @NonNull
  public final TextView kindTitle;

  private DialogInstallKindHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView kindHint, @NonNull ImageView kindImg, @NonNull TextView kindTitle) {
    this.rootView = rootView;
    this.kindHint = kindHint;
    this.kindImg = kindImg;
    this.kindTitle = kindTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, which is the view a caller adds to its container.
    return rootView;
  }

  @NonNull
  public static DialogInstallKindHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInstallKindHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given and attach set to false, the root gets the parent's layout params but is
    // added only if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_install_kind_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInstallKindHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Example: if kind_img is missing, id equals R.id.kind_img when the block is left, and that
    // name appears in the exception.
    missingId: {
      id = R.id.kind_hint;
      TextView kindHint = ViewBindings.findChildViewById(rootView, id);
      if (kindHint == null) {
        break missingId;
      }

      id = R.id.kind_img;
      ImageView kindImg = ViewBindings.findChildViewById(rootView, id);
      if (kindImg == null) {
        break missingId;
      }

      id = R.id.kind_title;
      TextView kindTitle = ViewBindings.findChildViewById(rootView, id);
      if (kindTitle == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout.
      return new DialogInstallKindHolderBinding((ConstraintLayout) rootView, kindHint, kindImg,
          kindTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

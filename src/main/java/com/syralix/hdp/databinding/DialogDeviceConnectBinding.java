/*
 * Binds the views of the dialog_device_connect layout. The root is a FrameLayout, and it holds an
 * image view, a constraint layout and a text view, each found by id. inflate creates the layout
 * and always ends in bind, which builds the object only when all three lookups succeed.
 */
package com.syralix.hdp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.hdp.R;

public final class DialogDeviceConnectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ConstraintLayout layoutLoading;

  @NonNull
  public final TextView tvLoading;

  private DialogDeviceConnectBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLoading,
      @NonNull ConstraintLayout layoutLoading, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.layoutLoading = layoutLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The optional parent only resolves the root's layout
    // params, and attaching is done by the addView below. This requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_device_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceConnectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order iv_loading, layout_loading, tv_loading. Breaking out of the block
    // skips the constructor, and id then names the first view that is missing.
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      ConstraintLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      return new DialogDeviceConnectBinding((FrameLayout) rootView, ivLoading, layoutLoading,
          tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_syralix_loading layout in a typed holder for its FrameLayout root, one image
 * and one text view. Both inflate overloads build the view tree and pass it to bind, which looks
 * up each child by id and either builds the holder or throws naming the first absent id.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;

/**
 * View holder for dialog_syralix_loading. bind returns only when every field can be filled, so
 * the fields are never null.
 */
public final class DialogSyralixLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView tvLoading;

  private DialogSyralixLoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView loading,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.loading = loading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyralixLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyralixLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so the parent only supplies layout params; the manual
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_syralix_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyralixLoadingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that came back
    // null; loading is checked before tv_loading, so loading is the one reported if both are
    // absent.
    missingId: {
      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new DialogSyralixLoadingBinding((FrameLayout) rootView, loading, tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

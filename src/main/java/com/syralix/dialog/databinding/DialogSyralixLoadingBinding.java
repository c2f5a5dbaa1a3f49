/*
 * Wraps a loading layout rooted in a FrameLayout, with an image and a text view found by id
 * without the data binding runtime. inflate always inflates detached and, when asked, adds the
 * root to the parent itself. It then goes through bind, which checks each required child in order.
 * If a child is missing, bind fails with that id's resource name.
 */
package com.syralix.dialog.databinding;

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

import com.syralix.dialog.R;

/**
 * View binding for R.layout.dialog_syralix_loading: the spinning icon and the text under it.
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
    // Passing the parent while attach is false still lets the inflater build layout params from
    // it. When attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.dialog_syralix_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyralixLoadingBinding bind(@NonNull View rootView) {
    int id = R.id.loading;
    ImageView loading = ViewBindings.findChildViewById(rootView, id);
    if (loading != null) {
      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading != null) {
        return new DialogSyralixLoadingBinding((FrameLayout) rootView, loading, tvLoading);
      }
    }
    // id still holds the last id looked up. For example, if the image is found but the text is
    // not, the message names R.id.tv_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

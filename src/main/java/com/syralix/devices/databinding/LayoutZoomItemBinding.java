/*
 * Wraps the zoom item layout, a FrameLayout root holding one TextView, with plain view binding and
 * no data expressions. inflate creates the view tree and passes it to bind, which finds the text
 * view by id and throws NullPointerException when it is absent.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.devices.R;

public final class LayoutZoomItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since bind casts the root for both fields.
   */
  @NonNull
  public final FrameLayout zoomItemLayout;

  @NonNull
  public final TextView zoomText;

  private LayoutZoomItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout zoomItemLayout, @NonNull TextView zoomText) {
    this.rootView = rootView;
    this.zoomItemLayout = zoomItemLayout;
    this.zoomText = zoomText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutZoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutZoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the item root rather than the parent, which
    // bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_zoom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutZoomItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the layout field; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout zoomItemLayout = (FrameLayout) rootView;

      id = R.id.zoom_text;
      // A null result leaves the block with id still set, so the error can name the missing view.
      TextView zoomText = ViewBindings.findChildViewById(rootView, id);
      if (zoomText == null) {
        break missingId;
      }

      return new LayoutZoomItemBinding((FrameLayout) rootView, zoomItemLayout, zoomText);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

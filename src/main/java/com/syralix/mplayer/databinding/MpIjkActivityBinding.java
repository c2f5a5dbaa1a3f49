/*
 * Binds the mp_ijk_activity layout to typed fields: inflate builds the tree and hands its root to
 * bind, which finds hud_view, then ijk_video_view, and wraps both with the root cast to
 * LinearLayout. No binding is built unless both children exist.
 */
package com.syralix.mplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.mplayer.R;
import com.syralix.mplayer.media.IjkVideoView;

public final class MpIjkActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TableLayout hudView;

  @NonNull
  public final IjkVideoView ijkVideoView;

  private MpIjkActivityBinding(@NonNull LinearLayout rootView, @NonNull TableLayout hudView,
      @NonNull IjkVideoView ijkVideoView) {
    this.rootView = rootView;
    this.hudView = hudView;
    this.ijkVideoView = ijkVideoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MpIjkActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MpIjkActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the call returns the layout's own root rather than the
    // parent, which is what bind expects; a parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.mp_ijk_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MpIjkActivityBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.hud_view;
      TableLayout hudView = ViewBindings.findChildViewById(rootView, id);
      if (hudView == null) {
        break missingId;
      }

      id = R.id.ijk_video_view;
      IjkVideoView ijkVideoView = ViewBindings.findChildViewById(rootView, id);
      if (ijkVideoView == null) {
        break missingId;
      }

      return new MpIjkActivityBinding((LinearLayout) rootView, hudView, ijkVideoView);
    }
    // getResourceName turns the failed numeric id into its package:type/entry name, so the message
    // names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

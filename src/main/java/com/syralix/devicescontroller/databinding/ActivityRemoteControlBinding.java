/*
 * Wraps the inflated remote-control layout and holds final references to its six required child
 * views, one of them the included hotkey popup, which is exposed through its own
 * PopupHotkeyOperationBinding. Both inflate overloads end in bind. bind looks up every child by id
 * and builds the object only when all of them are present, so a binding never holds a null view.
 */
package com.syralix.devicescontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.devicescontroller.R;
import com.syralix.hui.app.widget.ClickRippleLayout;
import com.syralix.mplayer.media.IjkVideoView;

public final class ActivityRemoteControlBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ClickRippleLayout layoutClickRipple;

  @NonNull
  public final ConstraintLayout layoutVideoContainer;

  @NonNull
  public final PopupHotkeyOperationBinding popupHotkeyOperation;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final View videoBorderView;

  @NonNull
  public final IjkVideoView videoView;

  private ActivityRemoteControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ClickRippleLayout layoutClickRipple,
      @NonNull ConstraintLayout layoutVideoContainer,
      @NonNull PopupHotkeyOperationBinding popupHotkeyOperation, @NonNull TitleBar titleBar,
      @NonNull View videoBorderView, @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.layoutClickRipple = layoutClickRipple;
    this.layoutVideoContainer = layoutVideoContainer;
    this.popupHotkeyOperation = popupHotkeyOperation;
    this.titleBar = titleBar;
    this.videoBorderView = videoBorderView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Any attaching happens on the next lines, so
    // bind still receives the layout's own root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remote_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteControlBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below, so the first missing
    // id, in this order, is the one reported.
    missingId: {
      id = R.id.layout_click_ripple;
      ClickRippleLayout layoutClickRipple = ViewBindings.findChildViewById(rootView, id);
      if (layoutClickRipple == null) {
        break missingId;
      }

      id = R.id.layout_video_container;
      ConstraintLayout layoutVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoContainer == null) {
        break missingId;
      }

      id = R.id.popup_hotkey_operation;
      View popupHotkeyOperation = ViewBindings.findChildViewById(rootView, id);
      if (popupHotkeyOperation == null) {
        break missingId;
      }
      // The included popup is bound at once, and its own bind throws for any missing child before
      // the later lookups here run.
      PopupHotkeyOperationBinding binding_popupHotkeyOperation = PopupHotkeyOperationBinding.bind(popupHotkeyOperation);

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.video_border_view;
      View videoBorderView = ViewBindings.findChildViewById(rootView, id);
      if (videoBorderView == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityRemoteControlBinding((ConstraintLayout) rootView, layoutClickRipple,
          layoutVideoContainer, binding_popupHotkeyOperation, titleBar, videoBorderView, videoView);
    }
    // getResourceName gives the full name, for example package:id/title_bar, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

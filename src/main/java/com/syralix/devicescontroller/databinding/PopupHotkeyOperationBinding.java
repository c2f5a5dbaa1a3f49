/*
 * Binds the hotkey popup layout: two image views and a divider. It is reached through its own
 * inflate overloads, or through ActivityRemoteControlBinding.bind, which passes the included popup
 * view to bind here. bind finds all three children or throws, so a built binding always has every
 * field set.
 */
package com.syralix.devicescontroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.devicescontroller.R;

public final class PopupHotkeyOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemHotkeyBack;

  @NonNull
  public final ImageView itemHotkeyHome;

  @NonNull
  public final View viewDividerLine;

  private PopupHotkeyOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemHotkeyBack, @NonNull ImageView itemHotkeyHome,
      @NonNull View viewDividerLine) {
    this.rootView = rootView;
    this.itemHotkeyBack = itemHotkeyBack;
    this.itemHotkeyHome = itemHotkeyHome;
    this.viewDividerLine = viewDividerLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHotkeyOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHotkeyOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the view is added here and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.popup_hotkey_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHotkeyOperationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // The lookups run back, home, then divider, and the first one missing breaks straight to the
    // throw.
    missingId: {
      id = R.id.item_hotkey_back;
      ImageView itemHotkeyBack = ViewBindings.findChildViewById(rootView, id);
      if (itemHotkeyBack == null) {
        break missingId;
      }

      id = R.id.item_hotkey_home;
      ImageView itemHotkeyHome = ViewBindings.findChildViewById(rootView, id);
      if (itemHotkeyHome == null) {
        break missingId;
      }

      id = R.id.view_divider_line;
      View viewDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerLine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new PopupHotkeyOperationBinding((ConstraintLayout) rootView, itemHotkeyBack,
          itemHotkeyHome, viewDividerLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

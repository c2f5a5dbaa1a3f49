/*
 * Binds the control tab view, a ConstraintLayout root with a tab group, three text tabs and a
 * LinearLayout content container, with plain view binding. The inflate overloads create the tree
 * and hand it to bind, which looks the children up one by one and either builds the binding or
 * throws naming the first id it could not find. The view references are final and set once at
 * construction.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.devices.R;

public final class ViewControlTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout controlTabContentContainerId;

  @NonNull
  public final ConstraintLayout tabGroup;

  @NonNull
  public final TextView tabOther;

  @NonNull
  public final TextView tabPro;

  @NonNull
  public final TextView tabRegulate;

  private ViewControlTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout controlTabContentContainerId, @NonNull ConstraintLayout tabGroup,
      @NonNull TextView tabOther, @NonNull TextView tabPro, @NonNull TextView tabRegulate) {
    this.rootView = rootView;
    this.controlTabContentContainerId = controlTabContentContainerId;
    this.tabGroup = tabGroup;
    this.tabOther = tabOther;
    this.tabPro = tabPro;
    this.tabRegulate = tabRegulate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlTabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root instead of the parent; the view is
    // added below only when requested.
    View root = inflater.inflate(R.layout.view_control_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlTabBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.control_tab_content_container_id;
      // A null result leaves the block at once, skipping the remaining lookups.
      LinearLayout controlTabContentContainerId = ViewBindings.findChildViewById(rootView, id);
      if (controlTabContentContainerId == null) {
        break missingId;
      }

      id = R.id.tab_group;
      ConstraintLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      // The tabs are looked up in the order other, pro, regulate; the first missing one is the one
      // reported.
      id = R.id.tab_other;
      TextView tabOther = ViewBindings.findChildViewById(rootView, id);
      if (tabOther == null) {
        break missingId;
      }

      id = R.id.tab_pro;
      TextView tabPro = ViewBindings.findChildViewById(rootView, id);
      if (tabPro == null) {
        break missingId;
      }

      id = R.id.tab_regulate;
      TextView tabRegulate = ViewBindings.findChildViewById(rootView, id);
      if (tabRegulate == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException
      // here.
      return new ViewControlTabBinding((ConstraintLayout) rootView, controlTabContentContainerId,
          tabGroup, tabOther, tabPro, tabRegulate);
    }
    // If tab_pro were the first missing view, id still holds R.id.tab_pro and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed references to the views of the activity_device_register_failure layout, two of which
 * are included layouts wrapped in their own binding types. bind looks up five IDs in order. For
 * each of the two included roots, it calls that binding type's bind on the found view and keeps
 * the result rather than the raw View. Any absent ID makes bind throw a NullPointerException
 * naming it.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.device.R;

public final class ActivityDeviceRegisterFailureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContactUs;

  @NonNull
  public final LinearLayout layoutContactWay;

  /**
   * Holds the binding built from the view under layout_contact_way_inland, not the view itself;
   * reach its views through this object.
   */
  @NonNull
  public final LayoutDeviceRegisterContactWayInlandBinding layoutContactWayInland;

  @NonNull
  public final LayoutDeviceRegisterContactWayOverseaBinding layoutContactWayOversea;

  @NonNull
  public final TitleBar titleBar;

  private ActivityDeviceRegisterFailureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContactUs, @NonNull LinearLayout layoutContactWay,
      @NonNull LayoutDeviceRegisterContactWayInlandBinding layoutContactWayInland,
      @NonNull LayoutDeviceRegisterContactWayOverseaBinding layoutContactWayOversea,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ivContactUs = ivContactUs;
    this.layoutContactWay = layoutContactWay;
    this.layoutContactWayInland = layoutContactWayInland;
    this.layoutContactWayOversea = layoutContactWayOversea;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceRegisterFailureBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceRegisterFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind; a non-null parent still
    // supplies layout params, and a true attachToParent needs one since addView is called on it.
    View root = inflater.inflate(R.layout.activity_device_register_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceRegisterFailureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.iv_contact_us;
      ImageView ivContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ivContactUs == null) {
        break missingId;
      }

      id = R.id.layout_contact_way;
      LinearLayout layoutContactWay = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactWay == null) {
        break missingId;
      }

      id = R.id.layout_contact_way_inland;
      // Looked up as a plain View, since only the nested binding needs its concrete type.
      View layoutContactWayInland = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactWayInland == null) {
        break missingId;
      }
      // Both nested bindings are created before title_bar is checked; if title_bar is absent they
      // are discarded, and the thrown message names title_bar.
      LayoutDeviceRegisterContactWayInlandBinding binding_layoutContactWayInland = LayoutDeviceRegisterContactWayInlandBinding.bind(layoutContactWayInland);

      id = R.id.layout_contact_way_oversea;
      View layoutContactWayOversea = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactWayOversea == null) {
        break missingId;
      }
      LayoutDeviceRegisterContactWayOverseaBinding binding_layoutContactWayOversea = LayoutDeviceRegisterContactWayOverseaBinding.bind(layoutContactWayOversea);

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Passes the two nested bindings, not their root views, and casts the root, which must be a
      // ConstraintLayout.
      return new ActivityDeviceRegisterFailureBinding((ConstraintLayout) rootView, ivContactUs,
          layoutContactWay, binding_layoutContactWayInland, binding_layoutContactWayOversea,
          titleBar);
    }
    // id holds the last ID assigned before the break, for example title_bar's when only that view
    // is absent, giving package:id/title_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

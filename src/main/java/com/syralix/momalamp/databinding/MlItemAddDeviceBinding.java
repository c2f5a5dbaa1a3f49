/*
 * Holds typed references to the views of one ml_item_add_device row, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind resolves the five child views by id
 * in a fixed order, takes the root by a direct cast, and creates the binding only when every child
 * is found. The root is exposed through getRoot and again as deviceLampItem. A missing child stops
 * the lookups at that point and raises a NullPointerException naming its id.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;

public final class MlItemAddDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deviceConnect;

  @NonNull
  public final ImageView deviceIcon;

  /**
   * Same object as rootView. bind gets it by casting the root, not by a lookup, so it is never
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout deviceLampItem;

  @NonNull
  public final TextView deviceSubTitle;

  @NonNull
  public final TextView deviceTitle;

  @NonNull
  public final CheckBox mlItemCb;

  private MlItemAddDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deviceConnect, @NonNull ImageView deviceIcon,
      @NonNull ConstraintLayout deviceLampItem, @NonNull TextView deviceSubTitle,
      @NonNull TextView deviceTitle, @NonNull CheckBox mlItemCb) {
    this.rootView = rootView;
    this.deviceConnect = deviceConnect;
    this.deviceIcon = deviceIcon;
    this.deviceLampItem = deviceLampItem;
    this.deviceSubTitle = deviceSubTitle;
    this.deviceTitle = deviceTitle;
    this.mlItemCb = mlItemCb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). The row gets no parent layout params and is not
    // attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlItemAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ml_item_add_device, parent, false);
    // Needs a non-null parent when attachToParent is true. The row is inflated detached and added
    // here, before bind checks its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlItemAddDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.device_connect;
      TextView deviceConnect = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnect == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      // A cast rather than a lookup, so id is not updated. A root of any other type throws a
      // ClassCastException here.
      ConstraintLayout deviceLampItem = (ConstraintLayout) rootView;

      id = R.id.device_sub_title;
      TextView deviceSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceSubTitle == null) {
        break missingId;
      }

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      id = R.id.ml_item_cb;
      CheckBox mlItemCb = ViewBindings.findChildViewById(rootView, id);
      if (mlItemCb == null) {
        break missingId;
      }

      return new MlItemAddDeviceBinding((ConstraintLayout) rootView, deviceConnect, deviceIcon,
          deviceLampItem, deviceSubTitle, deviceTitle, mlItemCb);
    }
    // id holds the first lookup that came back null. For example, if only device_title is absent,
    // the lookups for device_connect, device_icon and device_sub_title succeed, and the message
    // names device_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

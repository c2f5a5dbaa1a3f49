/*
 * Holds typed references to the views of one ml_item_lamp row: a ConstraintLayout root, also
 * exposed as deviceItemLayout, plus an icon and a title found by id. Both inflate overloads end in
 * bind. bind looks up the icon, casts the root, then looks up the title, and throws a
 * NullPointerException naming the first id it fails to find.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;

public final class MlItemLampBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deviceIcon;

  /**
   * Same object as rootView. bind takes it by a cast, not a lookup.
   */
  @NonNull
  public final ConstraintLayout deviceItemLayout;

  @NonNull
  public final TextView deviceTitle;

  private MlItemLampBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deviceIcon,
      @NonNull ConstraintLayout deviceItemLayout, @NonNull TextView deviceTitle) {
    this.rootView = rootView;
    this.deviceIcon = deviceIcon;
    this.deviceItemLayout = deviceItemLayout;
    this.deviceTitle = deviceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlItemLampBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlItemLampBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ml_item_lamp, parent, false);
    // Inflated detached, then added only on request. attachToParent set to true with a null parent
    // throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlItemLampBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      // A cast with no id update. A root of another type throws a ClassCastException before the
      // title lookup.
      ConstraintLayout deviceItemLayout = (ConstraintLayout) rootView;

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      return new MlItemLampBinding((ConstraintLayout) rootView, deviceIcon, deviceItemLayout,
          deviceTitle);
    }
    // If device_icon is missing, the block exits before the cast and the title lookup, and the
    // message names device_icon even if device_title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

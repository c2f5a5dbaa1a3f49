/*
 * Holds typed references for the ml_item_debug layout: a LinearLayout root, also exposed as
 * deviceLampItem, and one TextView found by id. Both inflate overloads end in bind, which throws a
 * NullPointerException naming device_title when that view is absent.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;

public final class MlItemDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceLampItem;

  @NonNull
  public final TextView deviceTitle;

  private MlItemDebugBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceLampItem, @NonNull TextView deviceTitle) {
    this.rootView = rootView;
    this.deviceLampItem = deviceLampItem;
    this.deviceTitle = deviceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlItemDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlItemDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. It is added to parent only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ml_item_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlItemDebugBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The cast runs before id is set, and a root that is not a LinearLayout throws a
      // ClassCastException. The block can break only after id is assigned, so id is always set
      // when the exception message below is built.
      LinearLayout deviceLampItem = (LinearLayout) rootView;

      id = R.id.device_title;
      TextView deviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceTitle == null) {
        break missingId;
      }

      return new MlItemDebugBinding((LinearLayout) rootView, deviceLampItem, deviceTitle);
    }
    // device_title is the only lookup, so this message can name only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the ml_activity_stat_debug layout in a typed holder for its LinearLayout root, one button
 * and three text views; the inflate overloads build the tree, and bind finds the four children by
 * id or throws naming the first one absent.
 */
package com.syralix.momalamp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.momalamp.R;

public final class MlActivityStatDebugBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button clear;

  @NonNull
  public final TextView connect;

  @NonNull
  public final TextView disconnect;

  @NonNull
  public final TextView write;

  private MlActivityStatDebugBinding(@NonNull LinearLayout rootView, @NonNull Button clear,
      @NonNull TextView connect, @NonNull TextView disconnect, @NonNull TextView write) {
    this.rootView = rootView;
    this.clear = clear;
    this.connect = connect;
    this.disconnect = disconnect;
    this.write = write;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MlActivityStatDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MlActivityStatDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; with attachToParent true the root is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.ml_activity_stat_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MlActivityStatDebugBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order clear, connect, disconnect, write, with id set before each one, so
    // if connect and write are both absent the message names connect.
    missingId: {
      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.disconnect;
      TextView disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.write;
      TextView write = ViewBindings.findChildViewById(rootView, id);
      if (write == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new MlActivityStatDebugBinding((LinearLayout) rootView, clear, connect, disconnect,
          write);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The name comes from the root's resources, so a missing id is reported in resolved form
    // rather than as a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

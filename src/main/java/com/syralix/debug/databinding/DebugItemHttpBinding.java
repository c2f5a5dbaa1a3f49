/*
 * View binding for one row of the HTTP debug list: a LinearLayout root with a checked ImageView
 * and title and url TextViews. inflate inflates the row detached and adds it to the parent only
 * when asked, then bind locates the three children. The first view that cannot be found ends
 * binding with an exception naming its id.
 */
package com.syralix.debug.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.debug.R;

/**
 * Holds the views of R.layout.debug_item_http (view binding).
 */
public final class DebugItemHttpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checked;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView url;

  private DebugItemHttpBinding(@NonNull LinearLayout rootView, @NonNull ImageView checked,
      @NonNull TextView title, @NonNull TextView url) {
    this.rootView = rootView;
    this.checked = checked;
    this.title = title;
    this.url = url;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugItemHttpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugItemHttpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.debug_item_http, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugItemHttpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checked;
      // ViewBindings.findChildViewById searches the root's children, not the root itself, so a
      // root carrying this id does not satisfy the lookup.
      ImageView checked = ViewBindings.findChildViewById(rootView, id);
      if (checked == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new DebugItemHttpBinding((LinearLayout) rootView, checked, title, url);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

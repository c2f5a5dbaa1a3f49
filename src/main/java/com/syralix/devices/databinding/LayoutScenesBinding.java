/*
 * Holds the image, label and container views of the scenes layout, and offers static ways to
 * obtain them by inflating that layout or wrapping a view already inflated from it. All paths lead
 * to ViewDataBinding, which builds the concrete binding for R.layout.layout_scenes, so callers
 * never search the tree themselves. Overloads without a component pass the default one from
 * DataBindingUtil; those that take it are deprecated.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.devices.R;

public abstract class LayoutScenesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout scenes;

  @NonNull
  public final TextView text;

  /**
   * Views arrive already cast; the base class keeps the root and the count of observable fields.
   */
  protected LayoutScenesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView image, @NonNull LinearLayout scenes, @NonNull TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.scenes = scenes;
    this.text = text;
  }

  @NonNull
  public static LayoutScenesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The parent is required here and receives the view only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.layout_scenes and returns the binding the library maps to that layout.
    return ViewDataBinding.<LayoutScenesBinding>inflateInternal(inflater, R.layout.layout_scenes, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutScenesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the view comes back detached, for the caller to add.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutScenesBinding>inflateInternal(inflater, R.layout.layout_scenes, null, false, component);
  }

  @NonNull
  public static LayoutScenesBinding bind(@NonNull View view) {
    // Binds an existing view instead of inflating; the view must come from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutScenesBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of the layout-keyed lookup is narrowed to this type.
    return (LayoutScenesBinding)bind(component, view, R.layout.layout_scenes);
  }
}

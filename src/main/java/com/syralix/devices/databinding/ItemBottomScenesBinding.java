/*
 * Gives typed inflate and bind entry points for item_bottom_scenes and exposes its image and text
 * views. All entry points use the default binding component.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.devices.R;

/**
 * Holds only view references and declares no variables.
 */
public abstract class ItemBottomScenesBinding extends ViewDataBinding {
  /**
   * The scene's image.
   */
  @NonNull
  public final android.widget.ImageView itemBottomImage;

  /**
   * The scene's label.
   */
  @NonNull
  public final android.widget.TextView itemBottomText;

  /**
   * Stores the views that the concrete class found.
   */
  protected ItemBottomScenesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull android.widget.ImageView itemBottomImage,
      @NonNull android.widget.TextView itemBottomText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBottomImage = itemBottomImage;
    this.itemBottomText = itemBottomText;
  }

  @NonNull
  public static ItemBottomScenesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates item_bottom_scenes, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<ItemBottomScenesBinding>inflateInternal(inflater, R.layout.item_bottom_scenes, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBottomScenesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomScenesBinding bind(@NonNull View view) {
    // The view must come from item_bottom_scenes for the cast to hold.
    return (ItemBottomScenesBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_bottom_scenes);
  }
}

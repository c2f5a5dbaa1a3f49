/*
 * Holds the camera-mode item layout's single text view and offers three ways to get it: inflate
 * into an optional parent with an attach flag, inflate detached, or bind a view that already shows
 * this layout. Both inflate paths go through inflateInternal with the default binding component.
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

public abstract class ItemCameraModeBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCameraMode;

  protected ItemCameraModeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull android.widget.TextView tvCameraMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCameraMode = tvCameraMode;
  }

  @NonNull
  public static ItemCameraModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ItemCameraModeBinding>inflateInternal(inflater, R.layout.item_camera_mode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCameraModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and false leaves the new view unattached, and the caller adds it somewhere
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraModeBinding bind(@NonNull View view) {
    return (ItemCameraModeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_camera_mode);
  }
}

/*
 * Holds typed references to the device rename layout's name field, confirm button and title bar
 * under a LinearLayout root. inflate creates the layout and always passes it to bind. bind looks
 * up each required child by id and throws immediately, naming the resource of the first child it
 * cannot find.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.setting.R;

public final class StActivitySettingDeviceRenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText stDeviceName;

  @NonNull
  public final Button stDeviceRenameButton;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The constructor is private, so instances come only from bind, after it has found every view.
   */
  private StActivitySettingDeviceRenameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText stDeviceName, @NonNull Button stDeviceRenameButton,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.stDeviceName = stDeviceName;
    this.stDeviceRenameButton = stDeviceRenameButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StActivitySettingDeviceRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the returned view is the layout root, not the parent,
   * then attaches it by hand. This means parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static StActivitySettingDeviceRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_activity_setting_device_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StActivitySettingDeviceRenameBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break leaves the labeled block, id still names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.st_device_name;
      EditText stDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (stDeviceName == null) {
        break missingId;
      }

      id = R.id.st_device_rename_button;
      Button stDeviceRenameButton = ViewBindings.findChildViewById(rootView, id);
      if (stDeviceRenameButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This line is reached only when all three views were found; the cast assumes the layout
      // root is a LinearLayout.
      return new StActivitySettingDeviceRenameBinding((LinearLayout) rootView, stDeviceName,
          stDeviceRenameButton, titleBar);
    }
    // getResourceName turns the numeric id into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

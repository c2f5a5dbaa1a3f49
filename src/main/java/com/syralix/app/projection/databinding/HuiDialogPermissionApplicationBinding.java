/*
 * Binds the permission-request dialog layout to twelve typed fields: two buttons, a title and a
 * message text, the permission lists and their per-permission rows. inflate loads
 * R.layout.hui_dialog_permission_application and forwards the root to bind, which must find every
 * one of those children before the private constructor runs. If any child is absent, bind raises a
 * NullPointerException carrying that view's resource name. Callers keep the returned object and
 * read its final fields.
 */
package com.syralix.app.projection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.app.projection.R;

public final class HuiDialogPermissionApplicationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ConstraintLayout clPermission;

  /**
   * Rows and lists are typed LinearLayout; if the layout changes any of them to another container
   * class, bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout itemCameraPermission;

  @NonNull
  public final LinearLayout itemMicrophonePermissionForCamera;

  @NonNull
  public final LinearLayout itemMicrophonePermissionForScreen;

  @NonNull
  public final LinearLayout itemNotificationPermission;

  @NonNull
  public final LinearLayout listCameraPermissions;

  @NonNull
  public final LinearLayout listPermissions;

  @NonNull
  public final LinearLayout listScreenPermissions;

  @NonNull
  public final TextView tvPerMessage;

  @NonNull
  public final TextView tvPermissionTitle;

  private HuiDialogPermissionApplicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnNegative, @NonNull Button btnPositive,
      @NonNull ConstraintLayout clPermission, @NonNull LinearLayout itemCameraPermission,
      @NonNull LinearLayout itemMicrophonePermissionForCamera,
      @NonNull LinearLayout itemMicrophonePermissionForScreen,
      @NonNull LinearLayout itemNotificationPermission,
      @NonNull LinearLayout listCameraPermissions, @NonNull LinearLayout listPermissions,
      @NonNull LinearLayout listScreenPermissions, @NonNull TextView tvPerMessage,
      @NonNull TextView tvPermissionTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.clPermission = clPermission;
    this.itemCameraPermission = itemCameraPermission;
    this.itemMicrophonePermissionForCamera = itemMicrophonePermissionForCamera;
    this.itemMicrophonePermissionForScreen = itemMicrophonePermissionForScreen;
    this.itemNotificationPermission = itemNotificationPermission;
    this.listCameraPermissions = listCameraPermissions;
    this.listPermissions = listPermissions;
    this.listScreenPermissions = listScreenPermissions;
    this.tvPerMessage = tvPerMessage;
    this.tvPermissionTitle = tvPermissionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuiDialogPermissionApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater creates no layout params for the root, so any set on the
    // layout's root tag are ignored until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuiDialogPermissionApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the root receive layout params
    // generated by that parent, while the addView below keeps the returned value as the inflated
    // view itself.
    View root = inflater.inflate(R.layout.hui_dialog_permission_application, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuiDialogPermissionApplicationBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block stands in for a chain of early returns: every lookup first writes id, and
    // any null breaks straight to the error path with that id, skipping the remaining searches.
    missingId: {
      id = R.id.btn_negative;
      Button btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.cl_permission;
      ConstraintLayout clPermission = ViewBindings.findChildViewById(rootView, id);
      if (clPermission == null) {
        break missingId;
      }

      id = R.id.item_camera_permission;
      LinearLayout itemCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (itemCameraPermission == null) {
        break missingId;
      }

      id = R.id.item_microphone_permission_for_camera;
      // The two microphone rows use distinct ids, so each gets its own field even though both are
      // LinearLayouts.
      LinearLayout itemMicrophonePermissionForCamera = ViewBindings.findChildViewById(rootView, id);
      if (itemMicrophonePermissionForCamera == null) {
        break missingId;
      }

      id = R.id.item_microphone_permission_for_screen;
      LinearLayout itemMicrophonePermissionForScreen = ViewBindings.findChildViewById(rootView, id);
      if (itemMicrophonePermissionForScreen == null) {
        break missingId;
      }

      id = R.id.item_notification_permission;
      LinearLayout itemNotificationPermission = ViewBindings.findChildViewById(rootView, id);
      if (itemNotificationPermission == null) {
        break missingId;
      }

      id = R.id.list_camera_permissions;
      LinearLayout listCameraPermissions = ViewBindings.findChildViewById(rootView, id);
      if (listCameraPermissions == null) {
        break missingId;
      }

      id = R.id.list_permissions;
      LinearLayout listPermissions = ViewBindings.findChildViewById(rootView, id);
      if (listPermissions == null) {
        break missingId;
      }

      id = R.id.list_screen_permissions;
      LinearLayout listScreenPermissions = ViewBindings.findChildViewById(rootView, id);
      if (listScreenPermissions == null) {
        break missingId;
      }

      id = R.id.tv_per_message;
      TextView tvPerMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPerMessage == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; casting the root to ConstraintLayout throws
      // ClassCastException for any other root type.
      return new HuiDialogPermissionApplicationBinding((ConstraintLayout) rootView, btnNegative,
          btnPositive, clPermission, itemCameraPermission, itemMicrophonePermissionForCamera,
          itemMicrophonePermissionForScreen, itemNotificationPermission, listCameraPermissions,
          listPermissions, listScreenPermissions, tvPerMessage, tvPermissionTitle);
    }
    // This path runs only after a break, when id holds the missing view's id; getResourceName
    // converts it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used as the failure type, so callers see the same exception
    // whichever of the twelve views is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

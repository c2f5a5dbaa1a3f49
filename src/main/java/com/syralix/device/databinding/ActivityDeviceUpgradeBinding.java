/*
 * Wraps the inflated upgrade-screen layout in an object that holds typed references to its
 * fourteen child views. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up every child id in a fixed order and either returns a fully populated binding or throws for
 * the first id it cannot find. The layout root is exposed only through getRoot, and every public
 * field is final and non-null once an instance exists.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.device.R;

/**
 * Instances hold view references only and add no behaviour. Callers read text and image views from
 * the fields and put getRoot on screen.
 */
public final class ActivityDeviceUpgradeBinding implements ViewBinding {
  /**
   * This is the top view of the inflated layout. The cast in bind requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final ImageView ivDeviceIqUpgrade;

  @NonNull
  public final ImageView ivDeviceOs;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ConstraintLayout layoutDeviceVersion;

  @NonNull
  public final ConstraintLayout layoutIqVersion;

  @NonNull
  public final ConstraintLayout layoutSystemVersion;

  @NonNull
  public final ProgressBar pbUpgrade;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvCloudIqVersionName;

  @NonNull
  public final TextView tvCloudSystemVersionDesc;

  @NonNull
  public final TextView tvCloudSystemVersionName;

  @NonNull
  public final TextView tvLocalIqVersionName;

  @NonNull
  public final TextView tvLocalSystemVersionName;

  /**
   * The constructor is private, so instances come only from bind. By that point each argument has
   * been found in the tree.
   */
  private ActivityDeviceUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnUpgrade, @NonNull ImageView ivDeviceIqUpgrade,
      @NonNull ImageView ivDeviceOs, @NonNull ImageView ivLoading,
      @NonNull ConstraintLayout layoutDeviceVersion, @NonNull ConstraintLayout layoutIqVersion,
      @NonNull ConstraintLayout layoutSystemVersion, @NonNull ProgressBar pbUpgrade,
      @NonNull TitleBar titleBar, @NonNull TextView tvCloudIqVersionName,
      @NonNull TextView tvCloudSystemVersionDesc, @NonNull TextView tvCloudSystemVersionName,
      @NonNull TextView tvLocalIqVersionName, @NonNull TextView tvLocalSystemVersionName) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.ivDeviceIqUpgrade = ivDeviceIqUpgrade;
    this.ivDeviceOs = ivDeviceOs;
    this.ivLoading = ivLoading;
    this.layoutDeviceVersion = layoutDeviceVersion;
    this.layoutIqVersion = layoutIqVersion;
    this.layoutSystemVersion = layoutSystemVersion;
    this.pbUpgrade = pbUpgrade;
    this.titleBar = titleBar;
    this.tvCloudIqVersionName = tvCloudIqVersionName;
    this.tvCloudSystemVersionDesc = tvCloudSystemVersionDesc;
    this.tvCloudSystemVersionName = tvCloudSystemVersionName;
    this.tvLocalIqVersionName = tvLocalIqVersionName;
    this.tvLocalSystemVersionName = tvLocalSystemVersionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot resolve layout parameters for the root. Whoever later adds
   * getRoot to a container has to supply them.
   */
  @NonNull
  public static ActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are read against it, but attachToRoot
    // stays false. Inflating with true would return the parent instead of the layout root, so
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_device_upgrade, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same validation runs whether or not the root was attached.
    return bind(root);
  }

  /**
   * Accepts any already inflated tree of this layout, for example a view created by
   * setContentView, and checks all fourteen ids before building anything.
   */
  @NonNull
  public static ActivityDeviceUpgradeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that failed. For
      // example, if btn_upgrade is found but iv_device_iq_upgrade is not, the exception names
      // iv_device_iq_upgrade and the later ids are never checked.
      id = R.id.btn_upgrade;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. It returns null when rootView is not a ViewGroup or no view has the id, and a view
      // of another class fails at this assignment with ClassCastException.
      TextView btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_device_iq_upgrade;
      ImageView ivDeviceIqUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIqUpgrade == null) {
        break missingId;
      }

      id = R.id.iv_device_os;
      ImageView ivDeviceOs = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceOs == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.layout_device_version;
      ConstraintLayout layoutDeviceVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceVersion == null) {
        break missingId;
      }

      id = R.id.layout_iq_version;
      ConstraintLayout layoutIqVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutIqVersion == null) {
        break missingId;
      }

      id = R.id.layout_system_version;
      ConstraintLayout layoutSystemVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystemVersion == null) {
        break missingId;
      }

      id = R.id.pb_upgrade;
      ProgressBar pbUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (pbUpgrade == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_cloud_iq_version_name;
      TextView tvCloudIqVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudIqVersionName == null) {
        break missingId;
      }

      id = R.id.tv_cloud_system_version_desc;
      TextView tvCloudSystemVersionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudSystemVersionDesc == null) {
        break missingId;
      }

      id = R.id.tv_cloud_system_version_name;
      TextView tvCloudSystemVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudSystemVersionName == null) {
        break missingId;
      }

      id = R.id.tv_local_iq_version_name;
      TextView tvLocalIqVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalIqVersionName == null) {
        break missingId;
      }

      id = R.id.tv_local_system_version_name;
      TextView tvLocalSystemVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalSystemVersionName == null) {
        break missingId;
      }

      // This is reached only when all fourteen lookups succeeded. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityDeviceUpgradeBinding((ConstraintLayout) rootView, btnUpgrade,
          ivDeviceIqUpgrade, ivDeviceOs, ivLoading, layoutDeviceVersion, layoutIqVersion,
          layoutSystemVersion, pbUpgrade, titleBar, tvCloudIqVersionName, tvCloudSystemVersionDesc,
          tvCloudSystemVersionName, tvLocalIqVersionName, tvLocalSystemVersionName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message
    // identifies the view. It throws Resources.NotFoundException if the id has no name in these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

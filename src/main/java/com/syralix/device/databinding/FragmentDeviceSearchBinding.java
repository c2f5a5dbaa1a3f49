/*
 * Wraps the fragment_device_search layout, giving typed access to its ConstraintLayout root and
 * sixteen child views, among them several ConstraintLayout sections, two search images and a
 * RecyclerView. Each inflate overload inflates the layout and ends in bind. bind resolves the
 * children one ID at a time and builds the instance only when all sixteen are found. A caller
 * therefore either holds a complete set of non-null view references or gets an exception naming
 * the first ID that was absent.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.device.R;

public final class FragmentDeviceSearchBinding implements ViewBinding {
  /**
   * Returned through getRoot rather than exposed as a public field like the child views.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnConnectHelp;

  /**
   * Typed as a TextView, unlike btnClose and btnConnectHelp, which are ImageViews, so the lookup
   * below expects a TextView under this ID.
   */
  @NonNull
  public final TextView btnEnableBluetooth;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivSearchDynamic;

  @NonNull
  public final ImageView ivSearchStatic;

  @NonNull
  public final RecyclerView rvSearchDevice;

  @NonNull
  public final ConstraintLayout searchDeviceLayout;

  @NonNull
  public final ConstraintLayout searchPrepareLayout;

  @NonNull
  public final ConstraintLayout searchRunningLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvDeviceDiscover;

  @NonNull
  public final TextView tvSearchContinueRunning;

  @NonNull
  public final TextView tvSearchIsRunning;

  @NonNull
  public final TextView tvSearchPermissionTip;

  /**
   * Declared as a plain View, so the lookup below accepts any view class under this ID.
   */
  @NonNull
  public final View viewDialogOut;

  /**
   * Private; bind passes all sixteen views in the same order as these parameters. Several
   * neighbours share a type, such as the ConstraintLayout sections, so reordering one side alone
   * would silently swap fields.
   */
  private FragmentDeviceSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull ImageView btnConnectHelp,
      @NonNull TextView btnEnableBluetooth, @NonNull ConstraintLayout container,
      @NonNull ImageView ivSearchDynamic, @NonNull ImageView ivSearchStatic,
      @NonNull RecyclerView rvSearchDevice, @NonNull ConstraintLayout searchDeviceLayout,
      @NonNull ConstraintLayout searchPrepareLayout, @NonNull ConstraintLayout searchRunningLayout,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvDeviceDiscover,
      @NonNull TextView tvSearchContinueRunning, @NonNull TextView tvSearchIsRunning,
      @NonNull TextView tvSearchPermissionTip, @NonNull View viewDialogOut) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConnectHelp = btnConnectHelp;
    this.btnEnableBluetooth = btnEnableBluetooth;
    this.container = container;
    this.ivSearchDynamic = ivSearchDynamic;
    this.ivSearchStatic = ivSearchStatic;
    this.rvSearchDevice = rvSearchDevice;
    this.searchDeviceLayout = searchDeviceLayout;
    this.searchPrepareLayout = searchPrepareLayout;
    this.searchRunningLayout = searchRunningLayout;
    this.titleBar = titleBar;
    this.tvDeviceDiscover = tvDeviceDiscover;
    this.tvSearchContinueRunning = tvSearchContinueRunning;
    this.tvSearchIsRunning = tvSearchIsRunning;
    this.tvSearchPermissionTip = tvSearchPermissionTip;
    this.viewDialogOut = viewDialogOut;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, which leaves the root without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach set to false lets the inflater derive layout params
    // from the parent; the explicit addView below then honours attachToParent.
    View root = inflater.inflate(R.layout.fragment_device_search, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // Lookups are sequential: if btn_close is missing, no later ID is searched, and id is left
      // as R.id.btn_close for the message.
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_connect_help;
      ImageView btnConnectHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectHelp == null) {
        break missingId;
      }

      id = R.id.btn_enable_bluetooth;
      TextView btnEnableBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnEnableBluetooth == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_search_dynamic;
      ImageView ivSearchDynamic = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDynamic == null) {
        break missingId;
      }

      id = R.id.iv_search_static;
      ImageView ivSearchStatic = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchStatic == null) {
        break missingId;
      }

      id = R.id.rv_search_device;
      RecyclerView rvSearchDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchDevice == null) {
        break missingId;
      }

      id = R.id.search_device_layout;
      ConstraintLayout searchDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDeviceLayout == null) {
        break missingId;
      }

      id = R.id.search_prepare_layout;
      ConstraintLayout searchPrepareLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchPrepareLayout == null) {
        break missingId;
      }

      id = R.id.search_running_layout;
      ConstraintLayout searchRunningLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchRunningLayout == null) {
        break missingId;
      }

      // R.id.title_bar is also looked up by FragmentDeviceBinding. The search here is limited to
      // the given root, so the two layouts do not interfere.
      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_device_discover;
      TextView tvDeviceDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceDiscover == null) {
        break missingId;
      }

      id = R.id.tv_search_continue_running;
      TextView tvSearchContinueRunning = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchContinueRunning == null) {
        break missingId;
      }

      id = R.id.tv_search_is_running;
      TextView tvSearchIsRunning = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchIsRunning == null) {
        break missingId;
      }

      id = R.id.tv_search_permission_tip;
      TextView tvSearchPermissionTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchPermissionTip == null) {
        break missingId;
      }

      id = R.id.view_dialog_out;
      View viewDialogOut = ViewBindings.findChildViewById(rootView, id);
      if (viewDialogOut == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other root class
      // throws a ClassCastException, even after all sixteen lookups have passed.
      return new FragmentDeviceSearchBinding((ConstraintLayout) rootView, btnClose, btnConnectHelp,
          btnEnableBluetooth, container, ivSearchDynamic, ivSearchStatic, rvSearchDevice,
          searchDeviceLayout, searchPrepareLayout, searchRunningLayout, titleBar, tvDeviceDiscover,
          tvSearchContinueRunning, tvSearchIsRunning, tvSearchPermissionTip, viewDialogOut);
    }
    // Reachable only by a break, with id still set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

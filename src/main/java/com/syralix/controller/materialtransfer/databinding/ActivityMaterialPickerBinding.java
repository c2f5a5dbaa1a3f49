/*
 * Holds typed references to the views of the activity_material_picker layout, so callers don't
 * have to look each one up again. inflate builds the layout through a LayoutInflater and passes
 * the root to bind. bind looks up twenty-one child views by id in a fixed order, then either
 * returns a filled instance or throws an exception naming the first id it could not find. The root
 * must be a ConstraintLayout, because bind casts it, and getRoot hands back that same object.
 */
package com.syralix.controller.materialtransfer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.materialtransfer.R;
import com.syralix.controller.materialtransfer.widget.RecyclerPreloadView;

/**
 * The constructor is private, so bind is the only way to get an instance; every public field is
 * final and is set exactly once there.
 */
public final class ActivityMaterialPickerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the View return type of ViewBinding to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind stores whatever view carries the btn_material_import id here. If that view is not a
   * ProgressBar, the assignment fails with a ClassCastException.
   */
  @NonNull
  public final ProgressBar btnMaterialImport;

  @NonNull
  public final ConstraintLayout clAlbum;

  @NonNull
  public final ConstraintLayout clCloud;

  @NonNull
  public final ConstraintLayout clCurrentAlbum;

  @NonNull
  public final ConstraintLayout clMaterialImport;

  @NonNull
  public final ConstraintLayout clMaterialMenu;

  @NonNull
  public final ConstraintLayout dialogMaterial;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMaterialTip;

  @NonNull
  public final ImageView ivRotateArrow;

  @NonNull
  public final View lineAlbum;

  @NonNull
  public final View lineCloud;

  /**
   * Uses this module's RecyclerPreloadView instead of a plain RecyclerView, so the view found
   * under rv_gallery must be that class or a subclass of it.
   */
  @NonNull
  public final RecyclerPreloadView rvGallery;

  @NonNull
  public final RecyclerView rvMaterial;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvCurrentAlbum;

  @NonNull
  public final TextView tvMaterialImport;

  @NonNull
  public final TextView tvMaterialTip;

  @NonNull
  public final View viewOverlay;

  /**
   * Receives views that bind has already found and checked for null, which is why the constructor
   * itself does no checks.
   */
  private ActivityMaterialPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar btnMaterialImport, @NonNull ConstraintLayout clAlbum,
      @NonNull ConstraintLayout clCloud, @NonNull ConstraintLayout clCurrentAlbum,
      @NonNull ConstraintLayout clMaterialImport, @NonNull ConstraintLayout clMaterialMenu,
      @NonNull ConstraintLayout dialogMaterial, @NonNull ImageView ivBack,
      @NonNull ImageView ivMaterialTip, @NonNull ImageView ivRotateArrow, @NonNull View lineAlbum,
      @NonNull View lineCloud, @NonNull RecyclerPreloadView rvGallery,
      @NonNull RecyclerView rvMaterial, @NonNull ConstraintLayout titleBar, @NonNull TextView tvAlbum,
      @NonNull TextView tvCloud, @NonNull TextView tvCurrentAlbum,
      @NonNull TextView tvMaterialImport, @NonNull TextView tvMaterialTip,
      @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.btnMaterialImport = btnMaterialImport;
    this.clAlbum = clAlbum;
    this.clCloud = clCloud;
    this.clCurrentAlbum = clCurrentAlbum;
    this.clMaterialImport = clMaterialImport;
    this.clMaterialMenu = clMaterialMenu;
    this.dialogMaterial = dialogMaterial;
    this.ivBack = ivBack;
    this.ivMaterialTip = ivMaterialTip;
    this.ivRotateArrow = ivRotateArrow;
    this.lineAlbum = lineAlbum;
    this.lineCloud = lineCloud;
    this.rvGallery = rvGallery;
    this.rvMaterial = rvMaterial;
    this.titleBar = titleBar;
    this.tvAlbum = tvAlbum;
    this.tvCloud = tvCloud;
    this.tvCurrentAlbum = tvCurrentAlbum;
    this.tvMaterialImport = tvMaterialImport;
    this.tvMaterialTip = tvMaterialTip;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root from a parent, and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. inflate(..., true) would return the parent
    // instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_material_picker, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the id being looked up when a break fires, which is how the code after the
    // block knows what was missing; for example, if only cl_album is absent, id equals
    // R.id.cl_album when control leaves the block.
    missingId: {
      id = R.id.btn_material_import;
      // Each lookup that comes back null breaks out at once. Later ids are not searched, so only
      // the first missing view is reported.
      ProgressBar btnMaterialImport = ViewBindings.findChildViewById(rootView, id);
      if (btnMaterialImport == null) {
        break missingId;
      }

      id = R.id.cl_album;
      ConstraintLayout clAlbum = ViewBindings.findChildViewById(rootView, id);
      if (clAlbum == null) {
        break missingId;
      }

      id = R.id.cl_cloud;
      ConstraintLayout clCloud = ViewBindings.findChildViewById(rootView, id);
      if (clCloud == null) {
        break missingId;
      }

      id = R.id.cl_current_album;
      ConstraintLayout clCurrentAlbum = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentAlbum == null) {
        break missingId;
      }

      id = R.id.cl_material_import;
      ConstraintLayout clMaterialImport = ViewBindings.findChildViewById(rootView, id);
      if (clMaterialImport == null) {
        break missingId;
      }

      id = R.id.cl_material_menu;
      ConstraintLayout clMaterialMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMaterialMenu == null) {
        break missingId;
      }

      id = R.id.dialog_material;
      ConstraintLayout dialogMaterial = ViewBindings.findChildViewById(rootView, id);
      if (dialogMaterial == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_material_tip;
      ImageView ivMaterialTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialTip == null) {
        break missingId;
      }

      id = R.id.iv_rotate_arrow;
      ImageView ivRotateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateArrow == null) {
        break missingId;
      }

      id = R.id.line_album;
      View lineAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lineAlbum == null) {
        break missingId;
      }

      id = R.id.line_cloud;
      View lineCloud = ViewBindings.findChildViewById(rootView, id);
      if (lineCloud == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      // Assigning to RecyclerPreloadView means a view of another class under rv_gallery fails with
      // a ClassCastException here, not with the missing-view message.
      RecyclerPreloadView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.rv_material;
      RecyclerView rvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterial == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_album;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tv_current_album;
      TextView tvCurrentAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAlbum == null) {
        break missingId;
      }

      id = R.id.tv_material_import;
      TextView tvMaterialImport = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialImport == null) {
        break missingId;
      }

      id = R.id.tv_material_tip;
      TextView tvMaterialTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialTip == null) {
        break missingId;
      }

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed. The cast of rootView throws a
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityMaterialPickerBinding((ConstraintLayout) rootView, btnMaterialImport,
          clAlbum, clCloud, clCurrentAlbum, clMaterialImport, clMaterialMenu, dialogMaterial, ivBack,
          ivMaterialTip, ivRotateArrow, lineAlbum, lineCloud, rvGallery, rvMaterial, titleBar,
          tvAlbum, tvCloud, tvCurrentAlbum, tvMaterialImport, tvMaterialTip, viewOverlay);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull promise that bind makes to its
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_camera_param_zoom layout, which needs four children: a save button, the wheel
 * base view, an option group and a ZoomMajorView. inflate builds the tree and calls bind, which
 * looks the children up in a fixed order and throws on the first one missing. The result keeps
 * them with the ConstraintLayout root.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;
import com.syralix.controller.bledevice.view.param.ZoomMajorView;

public final class ViewCameraParamZoomBinding implements ViewBinding {
    public final ImageView btnSaveSceneTemplate;
    /**
     * Nested wheel binding over the camera_param_view subtree.
     */
    public final ViewCameraParamBaseWheelBinding cameraParamView;
    /**
     * A constraint Group, which sets visibility for the views it lists as one unit.
     */
    public final Group groupOption;
    private final ConstraintLayout rootView;
    public final ZoomMajorView zoomMajorView;

    private ViewCameraParamZoomBinding(ConstraintLayout rootView, ImageView btnSaveSceneTemplate, ViewCameraParamBaseWheelBinding cameraParamView, Group groupOption, ZoomMajorView zoomMajorView) {
        this.rootView = rootView;
        this.btnSaveSceneTemplate = btnSaveSceneTemplate;
        this.cameraParamView = cameraParamView;
        this.groupOption = groupOption;
        this.zoomMajorView = zoomMajorView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewCameraParamZoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCameraParamZoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent gives layout params without attaching; the addView below requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_camera_param_zoom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCameraParamZoomBinding bind(View rootView) {
        // id always holds the id being looked up, so after a failed lookup it names the view that
        // was missing. For example, if group_option is absent, id has just been set to
        // R.id.group_option and the message names that entry.
        int id = R.id.btn_save_scene_template;
        ImageView btnSaveSceneTemplate = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btn_save_scene_template);
        if (btnSaveSceneTemplate != null) {
            id = R.id.camera_param_view;
            View cameraParamView = ViewBindings.findChildViewById(rootView, R.id.camera_param_view);
            if (cameraParamView != null) {
                // The nested bind runs before group_option is checked, so a fault inside the wheel
                // layout throws from there first.
                ViewCameraParamBaseWheelBinding binding_cameraParamView = ViewCameraParamBaseWheelBinding.bind(cameraParamView);
                id = R.id.group_option;
                Group groupOption = (Group) ViewBindings.findChildViewById(rootView, R.id.group_option);
                if (groupOption != null) {
                    id = R.id.zoom_major_view;
                    ZoomMajorView zoomMajorView = (ZoomMajorView) ViewBindings.findChildViewById(rootView, R.id.zoom_major_view);
                    if (zoomMajorView != null) {
                        // Reached only when all four lookups succeed; the cast requires a
                        // ConstraintLayout root.
                        return new ViewCameraParamZoomBinding((ConstraintLayout) rootView, btnSaveSceneTemplate, binding_cameraParamView, groupOption, zoomMajorView);
                    }
                }
            }
        }
        // Every failed branch falls through to here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

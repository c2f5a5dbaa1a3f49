/*
 * Binds the view_camera_param_hdr layout to a typed holder. inflate builds the view tree and
 * passes it to bind, which finds the one required child, wraps it in a nested list binding and
 * keeps the ConstraintLayout root for getRoot.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewCameraParamHdrBinding implements ViewBinding {
    /**
     * Nested binding made by ViewCameraParamBaseListBinding.bind over the camera_param_view
     * subtree, so its own children are reached through this field.
     */
    public final ViewCameraParamBaseListBinding cameraParamView;
    private final ConstraintLayout rootView;

    private ViewCameraParamHdrBinding(ConstraintLayout rootView, ViewCameraParamBaseListBinding cameraParamView) {
        this.rootView = rootView;
        this.cameraParamView = cameraParamView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewCameraParamHdrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCameraParamHdrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but the view is not attached yet, so a non-null parent
        // is required when attachToParent is true.
        View root = inflater.inflate(R.layout.view_camera_param_hdr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCameraParamHdrBinding bind(View rootView) {
        View cameraParamView = ViewBindings.findChildViewById(rootView, R.id.camera_param_view);
        if (cameraParamView != null) {
            ViewCameraParamBaseListBinding binding_cameraParamView = ViewCameraParamBaseListBinding.bind(cameraParamView);
            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            return new ViewCameraParamHdrBinding((ConstraintLayout) rootView, binding_cameraParamView);
        } else {
            // getResourceName gives the package:type/entry form of the id.
            String missingId = rootView.getResources().getResourceName(R.id.camera_param_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}

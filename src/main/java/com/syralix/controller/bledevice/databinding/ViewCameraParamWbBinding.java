/*
 * Binds the view_camera_param_wb layout. inflate creates the views and passes the root to bind,
 * which needs the camera_param_view child, binds it as a wheel base view and stores it with the
 * ConstraintLayout root.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewCameraParamWbBinding implements ViewBinding {
    /**
     * Nested wheel binding built from the camera_param_view subtree.
     */
    public final ViewCameraParamBaseWheelBinding cameraParamView;
    private final ConstraintLayout rootView;

    private ViewCameraParamWbBinding(ConstraintLayout rootView, ViewCameraParamBaseWheelBinding cameraParamView) {
        this.rootView = rootView;
        this.cameraParamView = cameraParamView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewCameraParamWbBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCameraParamWbBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root; attaching is
        // left to the step below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.view_camera_param_wb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCameraParamWbBinding bind(View rootView) {
        View cameraParamView = ViewBindings.findChildViewById(rootView, R.id.camera_param_view);
        if (cameraParamView != null) {
            // The nested bind can throw on its own missing views before this method's own check
            // finishes.
            ViewCameraParamBaseWheelBinding binding_cameraParamView = ViewCameraParamBaseWheelBinding.bind(cameraParamView);
            // The cast requires a ConstraintLayout root.
            return new ViewCameraParamWbBinding((ConstraintLayout) rootView, binding_cameraParamView);
        } else {
            // Resolves the id to its package:type/entry name for the message.
            String missingId = rootView.getResources().getResourceName(R.id.camera_param_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}

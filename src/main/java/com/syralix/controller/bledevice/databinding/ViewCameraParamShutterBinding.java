/*
 * Binds the view_camera_param_shutter layout to a holder. inflate builds the tree and calls bind,
 * which requires the camera_param_view child, wraps it in the wheel base binding and keeps the
 * ConstraintLayout root for getRoot.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewCameraParamShutterBinding implements ViewBinding {
    /**
     * Wheel binding for the camera_param_view child; it is created inside bind before this holder
     * exists.
     */
    public final ViewCameraParamBaseWheelBinding cameraParamView;
    private final ConstraintLayout rootView;

    private ViewCameraParamShutterBinding(ConstraintLayout rootView, ViewCameraParamBaseWheelBinding cameraParamView) {
        this.rootView = rootView;
        this.cameraParamView = cameraParamView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewCameraParamShutterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCameraParamShutterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; the view is added below when asked, which needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.view_camera_param_shutter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCameraParamShutterBinding bind(View rootView) {
        View cameraParamView = ViewBindings.findChildViewById(rootView, R.id.camera_param_view);
        if (cameraParamView != null) {
            // If the child's own required views are absent, this nested bind throws before the
            // holder is built.
            ViewCameraParamBaseWheelBinding binding_cameraParamView = ViewCameraParamBaseWheelBinding.bind(cameraParamView);
            // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
            return new ViewCameraParamShutterBinding((ConstraintLayout) rootView, binding_cameraParamView);
        } else {
            // Turns the id into its readable resource name for the exception text.
            String missingId = rootView.getResources().getResourceName(R.id.camera_param_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}

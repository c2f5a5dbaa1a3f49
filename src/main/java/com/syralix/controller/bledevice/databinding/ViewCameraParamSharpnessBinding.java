/*
 * Binds the view_camera_param_sharpness layout. inflate creates the views and hands the root to
 * bind, which requires the camera_param_view child, binds it as a wheel base view and stores it
 * with the ConstraintLayout root.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewCameraParamSharpnessBinding implements ViewBinding {
    /**
     * Holds the child's wheel binding, made by ViewCameraParamBaseWheelBinding.bind during bind.
     */
    public final ViewCameraParamBaseWheelBinding cameraParamView;
    private final ConstraintLayout rootView;

    private ViewCameraParamSharpnessBinding(ConstraintLayout rootView, ViewCameraParamBaseWheelBinding cameraParamView) {
        this.rootView = rootView;
        this.cameraParamView = cameraParamView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewCameraParamSharpnessBinding inflate(LayoutInflater inflater) {
        // Short form with no parent: the root is inflated without parent layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    public static ViewCameraParamSharpnessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself rather than the parent,
        // which bind relies on; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_camera_param_sharpness, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCameraParamSharpnessBinding bind(View rootView) {
        View cameraParamView = ViewBindings.findChildViewById(rootView, R.id.camera_param_view);
        if (cameraParamView != null) {
            ViewCameraParamBaseWheelBinding binding_cameraParamView = ViewCameraParamBaseWheelBinding.bind(cameraParamView);
            // The root must be a ConstraintLayout, or the cast throws.
            return new ViewCameraParamSharpnessBinding((ConstraintLayout) rootView, binding_cameraParamView);
        } else {
            // The message carries the id's package:type/entry name.
            String missingId = rootView.getResources().getResourceName(R.id.camera_param_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}

/*
 * Binds the view_camera_param_saturation layout into a holder. inflate creates the tree and calls
 * bind, which looks up the required camera_param_view child, wraps it with the wheel base binding
 * and keeps the ConstraintLayout root.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewCameraParamSaturationBinding implements ViewBinding {
    /**
     * Nested wheel binding built from the camera_param_view child; the root binding owns it for as
     * long as the root view lives.
     */
    public final ViewCameraParamBaseWheelBinding cameraParamView;
    private final ConstraintLayout rootView;

    private ViewCameraParamSaturationBinding(ConstraintLayout rootView, ViewCameraParamBaseWheelBinding cameraParamView) {
        this.rootView = rootView;
        this.cameraParamView = cameraParamView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewCameraParamSaturationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewCameraParamSaturationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attachment happens below on request, so
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.view_camera_param_saturation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCameraParamSaturationBinding bind(View rootView) {
        View cameraParamView = ViewBindings.findChildViewById(rootView, R.id.camera_param_view);
        if (cameraParamView != null) {
            ViewCameraParamBaseWheelBinding binding_cameraParamView = ViewCameraParamBaseWheelBinding.bind(cameraParamView);
            // The cast fails with ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new ViewCameraParamSaturationBinding((ConstraintLayout) rootView, binding_cameraParamView);
        } else {
            // A missing child stops binding with a NullPointerException naming camera_param_view,
            // so no half-built holder is returned.
            String missingId = rootView.getResources().getResourceName(R.id.camera_param_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}

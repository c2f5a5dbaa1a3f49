/*
 * Binds the view_camera_param_iso layout. inflate creates the tree and calls bind, which needs a
 * camera_param_view child and wraps it in a wheel-style nested binding; the ConstraintLayout root
 * is kept for getRoot.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewCameraParamIsoBinding implements ViewBinding {
    /**
     * Built by ViewCameraParamBaseWheelBinding.bind over the child subtree, so the wheel's own
     * views are reached through this field.
     */
    public final ViewCameraParamBaseWheelBinding cameraParamView;
    private final ConstraintLayout rootView;

    private ViewCameraParamIsoBinding(ConstraintLayout rootView, ViewCameraParamBaseWheelBinding cameraParamView) {
        this.rootView = rootView;
        this.cameraParamView = cameraParamView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewCameraParamIsoBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ViewCameraParamIsoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind always receives the inflated root itself; the explicit
        // addView below then needs a non-null parent.
        View root = inflater.inflate(R.layout.view_camera_param_iso, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewCameraParamIsoBinding bind(View rootView) {
        View cameraParamView = ViewBindings.findChildViewById(rootView, R.id.camera_param_view);
        if (cameraParamView != null) {
            ViewCameraParamBaseWheelBinding binding_cameraParamView = ViewCameraParamBaseWheelBinding.bind(cameraParamView);
            return new ViewCameraParamIsoBinding((ConstraintLayout) rootView, binding_cameraParamView);
        } else {
            // The resource name turns the numeric id into readable text for the exception message.
            String missingId = rootView.getResources().getResourceName(R.id.camera_param_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}

/*
 * Binds the view_camera_param_aperture layout, which wraps one included wheel panel found under
 * camera_param_view and exposes it as a ViewCameraParamBaseWheelBinding. inflate creates the view
 * tree and delegates to bind. bind resolves the panel first and then lets the panel's own bind
 * resolve the panel's children. A missing view at either level ends in a NullPointerException that
 * names it.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewCameraParamApertureBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Gives access to the wheel, auto label and reset icon through the panel binding rather than
     * through fields of this class.
     */
    @NonNull
    public final ViewCameraParamBaseWheelBinding cameraParamView;

    private ViewCameraParamApertureBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ViewCameraParamBaseWheelBinding cameraParamView) {
        this.rootView = rootView;
        this.cameraParamView = cameraParamView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCameraParamApertureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCameraParamApertureBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is always false; attaching happens through addView below, only when
        // attachToParent is true and parent is not null.
        View root = inflater.inflate(R.layout.view_camera_param_aperture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCameraParamApertureBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of that view for the error message.
        int id;
        missingId: {
            id = R.id.camera_param_view;
            View cameraParamView = ViewBindings.findChildViewById(rootView, id);
            if (cameraParamView == null) {
                break missingId;
            }
            // The nested bind requires arc_wheel_view, iv_auto and iv_reset inside the panel,
            // checked in that order. The contrast and EV wrappers bind the same panel type, so a
            // change to its layout affects all three.
            ViewCameraParamBaseWheelBinding binding_cameraParamView =
                    ViewCameraParamBaseWheelBinding.bind(cameraParamView);

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new ViewCameraParamApertureBinding((ConstraintLayout) rootView,
                    binding_cameraParamView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

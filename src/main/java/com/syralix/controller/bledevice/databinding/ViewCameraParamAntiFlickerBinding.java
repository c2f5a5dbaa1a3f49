/*
 * Binds the view_camera_param_anti_flicker layout, whose one required child is an included list
 * panel found under camera_param_view. That panel is exposed as a ViewCameraParamBaseListBinding.
 * inflate builds the tree and passes it to bind. bind finds the panel, binds it with the panel's
 * own bind and returns the wrapper, or throws with the name of the missing id.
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

public final class ViewCameraParamAntiFlickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Child binding whose getRoot is the view found under camera_param_view, not this layout's
     * root.
     */
    @NonNull
    public final ViewCameraParamBaseListBinding cameraParamView;

    private ViewCameraParamAntiFlickerBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull ViewCameraParamBaseListBinding cameraParamView) {
        this.rootView = rootView;
        this.cameraParamView = cameraParamView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCameraParamAntiFlickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCameraParamAntiFlickerBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout parameters; the view is added afterwards when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_camera_param_anti_flicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCameraParamAntiFlickerBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of that view for the error message.
        int id;
        missingId: {
            id = R.id.camera_param_view;
            View cameraParamView = ViewBindings.findChildViewById(rootView, id);
            if (cameraParamView == null) {
                break missingId;
            }
            // The nested bind checks for rv_camera_param_value inside the panel. If that view is
            // absent, the exception comes from the nested bind and names that id, not
            // camera_param_view.
            ViewCameraParamBaseListBinding binding_cameraParamView =
                    ViewCameraParamBaseListBinding.bind(cameraParamView);

            // Throws ClassCastException unless this layout's root is a ConstraintLayout.
            return new ViewCameraParamAntiFlickerBinding((ConstraintLayout) rootView,
                    binding_cameraParamView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

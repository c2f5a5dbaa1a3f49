/*
 * Binds the view_camera_param_base_list layout: a ConstraintLayout root with one RecyclerView,
 * rv_camera_param_value. Six wrappers call its bind on the view they find under camera_param_view:
 * anti-flicker, exposure lock, FaceAe, FaceAf, focus frame and focus mode. It therefore serves
 * both as a layout inflated on its own and as an included child of those layouts.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewCameraParamBaseListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The only child this binding checks for; a change to its id or type affects all six wrappers
     * that include this panel.
     */
    @NonNull
    public final RecyclerView rvCameraParamValue;

    private ViewCameraParamBaseListBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RecyclerView rvCameraParamValue) {
        this.rootView = rootView;
        this.rvCameraParamValue = rvCameraParamValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCameraParamBaseListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCameraParamBaseListBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps parent's layout parameters on the root while leaving
        // attachment to the check below.
        View root = inflater.inflate(R.layout.view_camera_param_base_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCameraParamBaseListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of that view for the error message.
        int id;
        // With a single lookup, id is always R.id.rv_camera_param_value when the block is left
        // early, so that is the only name the message can report.
        missingId: {
            id = R.id.rv_camera_param_value;
            RecyclerView rvCameraParamValue = ViewBindings.findChildViewById(rootView, id);
            if (rvCameraParamValue == null) {
                break missingId;
            }

            // When this panel is included by a wrapper, rootView is the view found under
            // camera_param_view, so the included layout's root must also be a ConstraintLayout or
            // ClassCastException is thrown.
            return new ViewCameraParamBaseListBinding((ConstraintLayout) rootView,
                    rvCameraParamValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the views of an inflated item_camera_param_face_af layout: a ConstraintLayout root, a
 * TextView and a plain View. The inflate overloads create the tree and pass its root to bind. bind
 * resolves both children by id and throws a NullPointerException for the first one that is
 * missing, so no binding is ever built with a null view.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ItemCameraParamFaceAfBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final View viewUnderline;

    private ItemCameraParamFaceAfBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvValue, @NonNull View viewUnderline) {
        this.rootView = rootView;
        this.tvValue = tvValue;
        this.viewUnderline = viewUnderline;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemCameraParamFaceAfBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the new root stays detached and gets no layout params from a parent;
        // callers must attach it themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraParamFaceAfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_camera_param_face_af, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraParamFaceAfBinding bind(@NonNull View rootView) {
        int id = R.id.tv_value;
        TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvValue != null) {
            int id2 = R.id.view_underline;
            View viewUnderline = ViewBindings.findChildViewById(rootView, id2);
            if (viewUnderline != null) {
                // The cast assumes the layout's root is a ConstraintLayout; any other root type
                // throws ClassCastException here.
                return new ItemCameraParamFaceAfBinding((ConstraintLayout) rootView, tvValue, viewUnderline);
            }
            // Reached only when tv_value was found and view_underline was not, so the reported id
            // switches to the underline's.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

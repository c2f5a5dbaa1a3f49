/*
 * Binds the views of an item_camera_param_hdr layout, a ConstraintLayout root with a value
 * TextView and an underline View, to final fields. Callers get a binding through inflate, which
 * inflates the layout and calls bind, or through bind on an existing root. bind fails with a
 * NullPointerException naming the first child id it cannot resolve.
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

public final class ItemCameraParamHdrBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final View viewUnderline;

    private ItemCameraParamHdrBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvValue, @NonNull View viewUnderline) {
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
    public static ItemCameraParamHdrBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the returned root has no parent and no
        // layout params derived from one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraParamHdrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_camera_param_hdr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraParamHdrBinding bind(@NonNull View rootView) {
        // Children are resolved one at a time; each later lookup runs only if the earlier one
        // succeeded.
        int id = R.id.tv_value;
        TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvValue != null) {
            int id2 = R.id.view_underline;
            View viewUnderline = ViewBindings.findChildViewById(rootView, id2);
            if (viewUnderline != null) {
                return new ItemCameraParamHdrBinding((ConstraintLayout) rootView, tvValue, viewUnderline);
            }
            id = id2;
        }
        // With both children missing, id is still tv_value's, since the lookups stop at the first
        // miss.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds the views of an item_camera_param_focus_frame layout so callers can reach its text and
 * underline views through fields. inflate creates the tree, optionally attaches it to a parent and
 * hands the root to bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first absent id, so every returned binding holds only non-null
 * views.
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

public final class ItemCameraParamFocusFrameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final View viewUnderline;

    private ItemCameraParamFocusFrameBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvValue, @NonNull View viewUnderline) {
        this.rootView = rootView;
        this.tvValue = tvValue;
        this.viewUnderline = viewUnderline;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that was handed to bind, the view whose subtree the
        // lookups searched.
        return this.rootView;
    }

    @NonNull
    public static ItemCameraParamFocusFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraParamFocusFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_camera_param_focus_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraParamFocusFrameBinding bind(@NonNull View rootView) {
        // tv_value is looked up first, so when both children are missing only tv_value is named in
        // the exception.
        int id = R.id.tv_value;
        TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvValue != null) {
            int id2 = R.id.view_underline;
            View viewUnderline = ViewBindings.findChildViewById(rootView, id2);
            if (viewUnderline != null) {
                return new ItemCameraParamFocusFrameBinding((ConstraintLayout) rootView, tvValue, viewUnderline);
            }
            id = id2;
        }
        // getResourceName turns the integer id into its package:type/entry name, so the message
        // shows a readable view name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

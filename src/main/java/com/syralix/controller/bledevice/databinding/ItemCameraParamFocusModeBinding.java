/*
 * Gives typed access to the views of an item_camera_param_focus_mode layout: a ConstraintLayout
 * root, a value TextView and an underline View. Both inflate overloads inflate the layout and
 * finish in bind; bind may also wrap a root inflated elsewhere. It checks each child by id in turn
 * and throws a NullPointerException naming the first one absent.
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

public final class ItemCameraParamFocusModeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final View viewUnderline;

    private ItemCameraParamFocusModeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvValue, @NonNull View viewUnderline) {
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
    public static ItemCameraParamFocusModeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraParamFocusModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled here rather than by the inflater; if it is true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.item_camera_param_focus_mode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraParamFocusModeBinding bind(@NonNull View rootView) {
        int id = R.id.tv_value;
        TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvValue != null) {
            int id2 = R.id.view_underline;
            View viewUnderline = ViewBindings.findChildViewById(rootView, id2);
            if (viewUnderline != null) {
                return new ItemCameraParamFocusModeBinding((ConstraintLayout) rootView, tvValue, viewUnderline);
            }
            // Reached when tv_value exists but view_underline does not; the underline's id
            // replaces the first id so the error points at the right view.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

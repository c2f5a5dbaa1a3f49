/*
 * Holds typed references to the item_camera_param layout: a root ConstraintLayout with an
 * ImageView and two TextViews, one named for the parameter name and one for its value. inflate
 * builds the tree and calls bind. bind resolves the three children by id in a fixed order. Any
 * returned binding has all three fields set; otherwise bind throws with the first missing id's
 * name.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ItemCameraParamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An ImageView found under iv_auto; it sits next to the two text fields and is not nested
     * inside them.
     */
    @NonNull
    public final ImageView ivAuto;

    /**
     * tvParamName and tvParamValue are separate TextViews with distinct ids, so callers set each
     * one on its own.
     */
    @NonNull
    public final TextView tvParamName;

    @NonNull
    public final TextView tvParamValue;

    private ItemCameraParamBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAuto,
            @NonNull TextView tvParamName, @NonNull TextView tvParamValue) {
        this.rootView = rootView;
        this.ivAuto = ivAuto;
        this.tvParamName = tvParamName;
        this.tvParamValue = tvParamValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCameraParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraParamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root, which bind needs, while a non-null
        // parent still provides layout params. When attachToParent is true, the parent must not be
        // null or addView throws.
        View root = inflater.inflate(R.layout.item_camera_param, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraParamBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports it.
        int id;
        // Order is iv_auto, then tv_param_name, then tv_param_value. With the name and value views
        // both missing, tv_param_name is the id reported.
        missingId: {
            id = R.id.iv_auto;
            ImageView ivAuto = ViewBindings.findChildViewById(rootView, id);
            if (ivAuto == null) {
                break missingId;
            }

            id = R.id.tv_param_name;
            TextView tvParamName = ViewBindings.findChildViewById(rootView, id);
            if (tvParamName == null) {
                break missingId;
            }

            id = R.id.tv_param_value;
            TextView tvParamValue = ViewBindings.findChildViewById(rootView, id);
            if (tvParamValue == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemCameraParamBinding((ConstraintLayout) rootView, ivAuto, tvParamName,
                    tvParamValue);
        }
        // getResourceName renders the failing id as a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

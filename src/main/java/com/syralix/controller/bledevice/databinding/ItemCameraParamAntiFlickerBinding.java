/*
 * Holds typed references to the item_camera_param_anti_flicker layout: a root ConstraintLayout
 * with a value TextView and an underline view typed only as View. Both inflate paths end in bind.
 * bind finds the two children by id and either builds the binding or throws, naming the missing
 * id. The id set matches ItemCameraParamExposureLockBinding.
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

public final class ItemCameraParamAntiFlickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvValue;

    /**
     * Typed as plain View, so bind accepts any widget under view_underline. Only View methods are
     * available without a cast.
     */
    @NonNull
    public final View viewUnderline;

    private ItemCameraParamAntiFlickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView tvValue, @NonNull View viewUnderline) {
        this.rootView = rootView;
        this.tvValue = tvValue;
        this.viewUnderline = viewUnderline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCameraParamAntiFlickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraParamAntiFlickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes the inflater return this layout's root for bind. The parent only lends
        // layout params until addView attaches the root, which fails if attachToParent is true and
        // the parent is null.
        View root = inflater.inflate(R.layout.item_camera_param_anti_flicker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraParamAntiFlickerBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports it.
        int id;
        // tv_value is searched before view_underline, so it is reported first when both are
        // missing.
        missingId: {
            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            id = R.id.view_underline;
            View viewUnderline = ViewBindings.findChildViewById(rootView, id);
            if (viewUnderline == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemCameraParamAntiFlickerBinding((ConstraintLayout) rootView, tvValue,
                    viewUnderline);
        }
        // getResourceName maps the failed id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the item_camera_param_exposure_lock layout: a root ConstraintLayout
 * with a value TextView and an underline View. Its ids and field types are the same as
 * ItemCameraParamAntiFlickerBinding, but it inflates its own layout resource. inflate delegates to
 * bind, which returns a binding only when both children are found and otherwise throws with the
 * missing id's name.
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

public final class ItemCameraParamExposureLockBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvValue;

    /**
     * Typed as View, so any widget with the view_underline id satisfies the lookup.
     */
    @NonNull
    public final View viewUnderline;

    private ItemCameraParamExposureLockBinding(@NonNull ConstraintLayout rootView,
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
    public static ItemCameraParamExposureLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraParamExposureLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives this layout's root. addView attaches it only
        // on request, and a null parent then throws NullPointerException.
        View root = inflater.inflate(R.layout.item_camera_param_exposure_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraParamExposureLockBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports it.
        int id;
        // tv_value is searched first, so it is the id named when both views are absent.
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
            return new ItemCameraParamExposureLockBinding((ConstraintLayout) rootView, tvValue,
                    viewUnderline);
        }
        // getResourceName converts the id left by the failed lookup into its resource name for the
        // error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps a view tree inflated from the item_camera_param_face_ae layout and exposes its root and
 * two children as final fields. Both inflate overloads end in bind, and bind can also take a root
 * inflated elsewhere. bind looks up each required child by id and throws a NullPointerException
 * naming the first one it cannot find, so any binding it returns holds only non-null views.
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

public final class ItemCameraParamFaceAeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final View viewUnderline;

    /**
     * Private, so instances come only from bind, after both children have been found.
     */
    private ItemCameraParamFaceAeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvValue, @NonNull View viewUnderline) {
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
    public static ItemCameraParamFaceAeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraParamFaceAeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToParent false so the inflater can derive layout params
        // from it without attaching; attaching happens below, so a true flag with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.item_camera_param_face_ae, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraParamFaceAeBinding bind(@NonNull View rootView) {
        int id = R.id.tv_value;
        TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvValue != null) {
            int id2 = R.id.view_underline;
            View viewUnderline = ViewBindings.findChildViewById(rootView, id2);
            if (viewUnderline != null) {
                return new ItemCameraParamFaceAeBinding((ConstraintLayout) rootView, tvValue, viewUnderline);
            }
            // id tracks the failed lookup: if tv_value is found but view_underline is not, id
            // becomes the underline's id and the message below names that view.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

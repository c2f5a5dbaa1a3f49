/*
 * Binds the view_zoom_major layout, which has no bound children, so the holder keeps only its
 * LinearLayout root.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.syralix.controller.bledevice.R;

public final class ViewZoomMajorBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ViewZoomMajorBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ViewZoomMajorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewZoomMajorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.view_zoom_major, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewZoomMajorBinding bind(View rootView) {
        // A null cast would give a null root without error, so this explicit check keeps getRoot
        // from returning null.
        if (rootView != null) {
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ViewZoomMajorBinding((LinearLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}

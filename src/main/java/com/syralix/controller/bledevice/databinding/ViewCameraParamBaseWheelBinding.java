/*
 * Binds the view_camera_param_base_wheel layout: an ArcWheelView, a TextView held in ivAuto and an
 * ImageView held in ivReset, all under a ConstraintLayout root. The aperture, contrast and EV
 * wrappers call its bind on their camera_param_view child, so the one panel serves all three.
 * inflate creates the tree and passes it to bind. bind checks the three ids in turn and builds the
 * binding only when every one is found.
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
import com.syralix.hui.app.widget.arcwheel.ArcWheelView;

public final class ViewCameraParamBaseWheelBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ArcWheelView arcWheelView;

    /**
     * Declared as TextView, so the view with id iv_auto in the layout must be a TextView or the
     * lookup below fails to cast.
     */
    @NonNull
    public final TextView ivAuto;

    @NonNull
    public final ImageView ivReset;

    private ViewCameraParamBaseWheelBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ArcWheelView arcWheelView, @NonNull TextView ivAuto,
                                            @NonNull ImageView ivReset) {
        this.rootView = rootView;
        this.arcWheelView = arcWheelView;
        this.ivAuto = ivAuto;
        this.ivReset = ivReset;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCameraParamBaseWheelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCameraParamBaseWheelBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // parent provides layout parameters only; with attachToParent true, a null parent makes
        // addView throw NullPointerException.
        View root = inflater.inflate(R.layout.view_camera_param_base_wheel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCameraParamBaseWheelBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of that view for the error message.
        int id;
        // Order of checks is arc_wheel_view, iv_auto, iv_reset. For example, if iv_auto is absent,
        // id stays at R.id.iv_auto, iv_reset is never searched, and the message names iv_auto even
        // if iv_reset is also absent.
        missingId: {
            id = R.id.arc_wheel_view;
            ArcWheelView arcWheelView = ViewBindings.findChildViewById(rootView, id);
            if (arcWheelView == null) {
                break missingId;
            }

            id = R.id.iv_auto;
            TextView ivAuto = ViewBindings.findChildViewById(rootView, id);
            if (ivAuto == null) {
                break missingId;
            }

            id = R.id.iv_reset;
            ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }

            // rootView may be the included view from a wrapper; in either use it must be a
            // ConstraintLayout or this cast throws ClassCastException.
            return new ViewCameraParamBaseWheelBinding((ConstraintLayout) rootView, arcWheelView,
                    ivAuto, ivReset);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

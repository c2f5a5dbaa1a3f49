/*
 * Binds the view_zoom_param layout to typed fields: a ConstraintLayout root, an included
 * camera-parameter wheel section and a ZoomIndicateView. inflate builds the tree and passes it to
 * bind, which looks up each child by id, wraps the included section in its own binding, and throws
 * naming the first missing id.
 */
package com.syralix.app.projection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.app.projection.R;
import com.syralix.app.projection.view.ZoomIndicateView;

public final class ViewZoomParamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested binding rather than a plain view, so the included section's own children are
     * reached through it.
     */
    @NonNull
    public final ViewCameraParamBaseWheelBinding cameraParamView;

    @NonNull
    public final ZoomIndicateView zoomMajorView;

    private ViewZoomParamBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewCameraParamBaseWheelBinding cameraParamView,
            @NonNull ZoomIndicateView zoomMajorView) {
        this.rootView = rootView;
        this.cameraParamView = cameraParamView;
        this.zoomMajorView = zoomMajorView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewZoomParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewZoomParamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only gives the root matching layout params; attaching is done by hand, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.view_zoom_param, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewZoomParamBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource id.
        int id;
        missingId: {
            id = R.id.camera_param_view;
            View cameraParamView = ViewBindings.findChildViewById(rootView, id);
            if (cameraParamView == null) {
                break missingId;
            }
            // The included view is bound by its own binding class before zoom_major_view is looked
            // up, so if that nested bind throws, it does so before the second lookup runs.
            ViewCameraParamBaseWheelBinding binding_cameraParamView = ViewCameraParamBaseWheelBinding.bind(cameraParamView);

            id = R.id.zoom_major_view;
            ZoomIndicateView zoomMajorView = ViewBindings.findChildViewById(rootView, id);
            if (zoomMajorView == null) {
                break missingId;
            }

            return new ViewZoomParamBinding((ConstraintLayout) rootView, binding_cameraParamView,
                    zoomMajorView);
        }
        // id holds whichever lookup broke out of the block, camera_param_view or zoom_major_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

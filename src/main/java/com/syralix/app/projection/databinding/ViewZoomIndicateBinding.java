/*
 * Binds the view_zoom_indicate layout, a LinearLayout root holding three TextViews, to typed
 * fields. Either inflate overload builds the view tree and hands it to bind, which finds each
 * child by id. The fields are final, so a binding always refers to the views it was built with.
 */
package com.syralix.app.projection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.app.projection.R;

public final class ViewZoomIndicateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView zoomMajorText1;

    @NonNull
    public final TextView zoomMajorText2;

    @NonNull
    public final TextView zoomMajorText3;

    private ViewZoomIndicateBinding(@NonNull LinearLayout rootView, @NonNull TextView zoomMajorText1, @NonNull TextView zoomMajorText2, @NonNull TextView zoomMajorText3) {
        this.rootView = rootView;
        this.zoomMajorText1 = zoomMajorText1;
        this.zoomMajorText2 = zoomMajorText2;
        this.zoomMajorText3 = zoomMajorText3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewZoomIndicateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewZoomIndicateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params suit that container; attaching is
        // done by hand below, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_zoom_indicate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewZoomIndicateBinding bind(@NonNull View rootView) {
        // Look up each required child; the first missing one is reported by its resource id.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding that child's
        // id, which lets the code after the block report exactly which view was missing.
        missingId: {
            id = R.id.zoom_major_text1;
            TextView zoomMajorText1 = ViewBindings.findChildViewById(rootView, id);
            if (zoomMajorText1 == null) {
                break missingId;
            }

            id = R.id.zoom_major_text2;
            TextView zoomMajorText2 = ViewBindings.findChildViewById(rootView, id);
            if (zoomMajorText2 == null) {
                break missingId;
            }

            id = R.id.zoom_major_text3;
            TextView zoomMajorText3 = ViewBindings.findChildViewById(rootView, id);
            if (zoomMajorText3 == null) {
                break missingId;
            }

            // The cast assumes the given root is a LinearLayout; any other view type throws
            // ClassCastException here.
            return new ViewZoomIndicateBinding((LinearLayout) rootView, zoomMajorText1,
                    zoomMajorText2, zoomMajorText3);
        }
        // getResourceName turns the int id into its full package:type/entry name, so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

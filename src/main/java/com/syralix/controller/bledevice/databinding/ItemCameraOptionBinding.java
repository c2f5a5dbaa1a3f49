/*
 * Holds typed references to the item_camera_option layout: a root ConstraintLayout holding an
 * ImageView and a TextView. inflate creates the tree and bind resolves both children by id. bind
 * returns a binding only when both are found and otherwise throws with the missing id's name.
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

public final class ItemCameraOptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivOption;

    @NonNull
    public final TextView tvOption;

    private ItemCameraOptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOption,
            @NonNull TextView tvOption) {
        this.rootView = rootView;
        this.ivOption = ivOption;
        this.tvOption = tvOption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCameraOptionBinding inflate(@NonNull LayoutInflater inflater) {
        // The parent is null, so no container layout params are applied and the root is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCameraOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When inflating an item for a RecyclerView, call this with the row's parent and
        // attachToParent false, because RecyclerView adds item views itself. With true, the parent
        // must be non-null before addView.
        View root = inflater.inflate(R.layout.item_camera_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCameraOptionBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports it.
        int id;
        // ImageView first, then TextView; the first lookup that returns null breaks out to the
        // throw below.
        missingId: {
            id = R.id.iv_option;
            ImageView ivOption = ViewBindings.findChildViewById(rootView, id);
            if (ivOption == null) {
                break missingId;
            }

            id = R.id.tv_option;
            TextView tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ItemCameraOptionBinding((ConstraintLayout) rootView, ivOption, tvOption);
        }
        // getResourceName turns the failing id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds an item_frame_record_split_time layout, a ConstraintLayout root holding a single TextView,
 * to a final field. inflate builds the tree, optionally attaches it and calls bind; bind can also
 * wrap a root inflated elsewhere. With only one child to check, bind either returns a binding with
 * a non-null tvTime or throws a NullPointerException naming tv_time.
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

public final class ItemFrameRecordSplitTimeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTime;

    private ItemFrameRecordSplitTimeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.tvTime = tvTime;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemFrameRecordSplitTimeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached and without layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFrameRecordSplitTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true the parent must be non-null, since addView is called on it
        // below.
        View root = inflater.inflate(R.layout.item_frame_record_split_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFrameRecordSplitTimeBinding bind(@NonNull View rootView) {
        // With a single lookup id never changes, so a failure always reports tv_time.
        int id = R.id.tv_time;
        TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvTime != null) {
            return new ItemFrameRecordSplitTimeBinding((ConstraintLayout) rootView, tvTime);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

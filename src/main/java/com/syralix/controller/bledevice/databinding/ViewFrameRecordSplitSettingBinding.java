/*
 * Binds the view_frame_record_split_setting layout, which needs an ImageView and a TextView child.
 * inflate builds the tree and calls bind, which checks iv_goto and then tv_duration and throws
 * naming the first one missing.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewFrameRecordSplitSettingBinding implements ViewBinding {
    /**
     * Each child field is typed by a plain cast in bind, so a view with a matching id but another
     * type throws ClassCastException there.
     */
    public final ImageView ivGoto;
    private final ConstraintLayout rootView;
    public final TextView tvDuration;

    private ViewFrameRecordSplitSettingBinding(ConstraintLayout rootView, ImageView ivGoto, TextView tvDuration) {
        this.rootView = rootView;
        this.ivGoto = ivGoto;
        this.tvDuration = tvDuration;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewFrameRecordSplitSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewFrameRecordSplitSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching needs parent non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_frame_record_split_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewFrameRecordSplitSettingBinding bind(View rootView) {
        // Tracks the current lookup so the exception names the missing view. If iv_goto is found
        // but tv_duration is not, id is R.id.tv_duration when the throw runs.
        int id = R.id.iv_goto;
        ImageView ivGoto = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_goto);
        if (ivGoto != null) {
            id = R.id.tv_duration;
            TextView tvDuration = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_duration);
            if (tvDuration != null) {
                // The layout root must be a ConstraintLayout for this cast to succeed.
                return new ViewFrameRecordSplitSettingBinding((ConstraintLayout) rootView, ivGoto, tvDuration);
            }
        }
        // Either failed lookup reaches this shared throw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

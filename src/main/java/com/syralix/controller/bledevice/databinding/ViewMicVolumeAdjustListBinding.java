/*
 * Binds the view_mic_volume_adjust_list layout, which needs a RecyclerView and a title TextView.
 * inflate builds the tree and calls bind, which checks rv_mic_volume and then tv_title, returning
 * a holder with the ConstraintLayout root only when both exist.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewMicVolumeAdjustListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The binding sets no adapter or layout manager on the RecyclerView, so it shows nothing until
     * its user sets them.
     */
    public final RecyclerView rvMicVolume;
    public final TextView tvTitle;

    private ViewMicVolumeAdjustListBinding(ConstraintLayout rootView, RecyclerView rvMicVolume, TextView tvTitle) {
        this.rootView = rootView;
        this.rvMicVolume = rvMicVolume;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewMicVolumeAdjustListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewMicVolumeAdjustListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root; the addView below requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.view_mic_volume_adjust_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewMicVolumeAdjustListBinding bind(View rootView) {
        // Set to the id under lookup so the exception names whichever is missing. If rv_mic_volume
        // is absent, tv_title is never looked up and the message names rv_mic_volume.
        int id = R.id.rv_mic_volume;
        RecyclerView rvMicVolume = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_mic_volume);
        if (rvMicVolume != null) {
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle != null) {
                // A root that is not a ConstraintLayout makes this cast throw.
                return new ViewMicVolumeAdjustListBinding((ConstraintLayout) rootView, rvMicVolume, tvTitle);
            }
        }
        // Both failed lookups reach this shared throw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

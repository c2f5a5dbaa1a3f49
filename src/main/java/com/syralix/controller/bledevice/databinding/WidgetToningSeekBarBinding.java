/*
 * View binding for the toning seek-bar layout, holding the root ConstraintLayout, the seek bar and
 * its four labels. The inflate overloads inflate the layout and pass the root to bind. bind looks
 * up every child by id and either builds the binding or throws when one is absent.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class WidgetToningSeekBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvToningMaxValue;

    @NonNull
    public final TextView tvToningMinValue;

    @NonNull
    public final TextView tvToningTitle;

    @NonNull
    public final TextView tvToningValue;

    private WidgetToningSeekBarBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar,
            @NonNull TextView tvToningMaxValue, @NonNull TextView tvToningMinValue,
            @NonNull TextView tvToningTitle, @NonNull TextView tvToningValue) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.tvToningMaxValue = tvToningMaxValue;
        this.tvToningMinValue = tvToningMinValue;
        this.tvToningTitle = tvToningTitle;
        this.tvToningValue = tvToningValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetToningSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetToningSeekBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, which bind needs.
        // Attaching is done by hand below, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.widget_toning_seek_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetToningSeekBarBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a child is missing, the break leaves
        // id at that child's id for the message below. The checks run in field order and stop at
        // the first gap.
        missingId: {
            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_toning_max_value;
            TextView tvToningMaxValue = ViewBindings.findChildViewById(rootView, id);
            if (tvToningMaxValue == null) {
                break missingId;
            }

            id = R.id.tv_toning_min_value;
            TextView tvToningMinValue = ViewBindings.findChildViewById(rootView, id);
            if (tvToningMinValue == null) {
                break missingId;
            }

            id = R.id.tv_toning_title;
            TextView tvToningTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToningTitle == null) {
                break missingId;
            }

            id = R.id.tv_toning_value;
            TextView tvToningValue = ViewBindings.findChildViewById(rootView, id);
            if (tvToningValue == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
            return new WidgetToningSeekBarBinding((ConstraintLayout) rootView, seekBar, tvToningMaxValue,
                    tvToningMinValue, tvToningTitle, tvToningValue);
        }
        // getResourceName returns the package:type/entry form, which names the missing view in the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

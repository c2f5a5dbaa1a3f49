/*
 * Wraps the inflated activity_camera_param_setting layout and exposes its two child views, a
 * MicVolumeAdjustView and a TitleBar, as final fields. The inflate overloads inflate the layout
 * and then call bind. bind looks up both children and hands them to the private constructor, so a
 * returned object always has both set.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.controller.bledevice.R;
import com.syralix.controller.bledevice.view.MicVolumeAdjustView;

public final class ActivityCameraParamSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MicVolumeAdjustView micVolumeAdjustLayout;

    @NonNull
    public final TitleBar titleBar;

    private ActivityCameraParamSettingBinding(@NonNull ConstraintLayout rootView,
            @NonNull MicVolumeAdjustView micVolumeAdjustLayout, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.micVolumeAdjustLayout = micVolumeAdjustLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraParamSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraParamSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; attachment is done separately so that bind gets
        // the inflated root. A true flag with a null parent throws on addView.
        View root = inflater.inflate(R.layout.activity_camera_param_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraParamSettingBinding bind(@NonNull View rootView) {
        // Stops at the first missing view; its ID is reported after the block.
        int id;
        missingId: {
            // The mic view is looked up first, so if both views are missing the error names
            // mic_volume_adjust_layout.
            id = R.id.mic_volume_adjust_layout;
            MicVolumeAdjustView micVolumeAdjustLayout = ViewBindings.findChildViewById(rootView, id);
            if (micVolumeAdjustLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root element is not a ConstraintLayout.
            return new ActivityCameraParamSettingBinding((ConstraintLayout) rootView,
                    micVolumeAdjustLayout, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name from getResourceName, and the thrown type is
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

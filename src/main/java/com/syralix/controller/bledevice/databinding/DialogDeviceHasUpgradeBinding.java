/*
 * Wraps the inflated dialog_device_has_upgrade layout, whose root is a LinearLayout; no child
 * views are exposed, so bind only checks and casts the root.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralix.controller.bledevice.R;

public final class DialogDeviceHasUpgradeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DialogDeviceHasUpgradeBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDeviceHasUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeviceHasUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_device_has_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDeviceHasUpgradeBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only null guard, and it fails with the
        // message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a LinearLayout; any other View throws ClassCastException.
        return new DialogDeviceHasUpgradeBinding((LinearLayout) rootView);
    }
}

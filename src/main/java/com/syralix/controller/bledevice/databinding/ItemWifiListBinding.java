/*
 * Holds typed references to the views of the item_wifi_list row: two icons and a name label, so
 * callers use them without looking each one up. Both inflate overloads build the view tree and
 * hand it to bind. bind finds each child by id and stops at the first one that is absent. Only
 * when all three are found does it create the immutable instance, whose getRoot returns the row's
 * ConstraintLayout. bind can also be called directly on a row view that was inflated elsewhere.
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

public final class ItemWifiListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivWifiEncrypt;

    @NonNull
    public final ImageView ivWifiLogo;

    @NonNull
    public final TextView tvWifiName;

    private ItemWifiListBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView ivWifiEncrypt, @NonNull ImageView ivWifiLogo,
                                @NonNull TextView tvWifiName) {
        this.rootView = rootView;
        this.ivWifiEncrypt = ivWifiEncrypt;
        this.ivWifiLogo = ivWifiLogo;
        this.tvWifiName = tvWifiName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout parameters from a parent, and it is
        // never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWifiListBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here, so parent only supplies layout parameters. The row is
        // added below only when attachToParent is true, and that case needs a non-null parent or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_wifi_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order encrypt icon, logo, name. If only the logo is absent, for example,
     * id stays at R.id.iv_wifi_logo, the name is never searched, and the exception message carries
     * the logo's resource name.
     */
    @NonNull
    public static ItemWifiListBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the id of that view for the error message.
        int id;
        missingId: {
            id = R.id.iv_wifi_encrypt;
            ImageView ivWifiEncrypt = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiEncrypt == null) {
                break missingId;
            }

            id = R.id.iv_wifi_logo;
            ImageView ivWifiLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivWifiLogo == null) {
                break missingId;
            }

            id = R.id.tv_wifi_name;
            TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiName == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // raises ClassCastException here.
            return new ItemWifiListBinding((ConstraintLayout) rootView, ivWifiEncrypt, ivWifiLogo,
                    tvWifiName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

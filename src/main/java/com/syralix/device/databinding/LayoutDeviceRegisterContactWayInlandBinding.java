/*
 * Wraps the inland contact-way layout in typed fields: inflate inflates the layout resource
 * without attaching it, adds it to the parent itself when asked, and then hands the view to bind.
 * bind looks up five child TextViews by id in a fixed order and stops at the first one that is
 * missing. When all five are found, it stores them with the root LinearLayout, which getRoot
 * returns.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.device.R;

public final class LayoutDeviceRegisterContactWayInlandBinding implements ViewBinding {
    @NonNull
    public final TextView btnEnterOnlineCs;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvNum1;
    @NonNull
    public final TextView tvNum2;
    @NonNull
    public final TextView tvOnlineCs;
    @NonNull
    public final TextView tvTelephone;

    private LayoutDeviceRegisterContactWayInlandBinding(@NonNull LinearLayout rootView, @NonNull TextView btnEnterOnlineCs, @NonNull TextView tvNum1, @NonNull TextView tvNum2, @NonNull TextView tvOnlineCs, @NonNull TextView tvTelephone) {
        this.rootView = rootView;
        this.btnEnterOnlineCs = btnEnterOnlineCs;
        this.tvNum1 = tvNum1;
        this.tvNum2 = tvNum2;
        this.tvOnlineCs = tvOnlineCs;
        this.tvTelephone = tvTelephone;
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutDeviceRegisterContactWayInlandBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is created detached and no parent layout params are
        // generated for its root.
        return LayoutDeviceRegisterContactWayInlandBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDeviceRegisterContactWayInlandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view itself; when attachToParent is true the view is added
        // afterwards, so a true flag needs a non-null parent.
        View view = inflater.inflate(R.layout.layout_device_register_contact_way_inland, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return LayoutDeviceRegisterContactWayInlandBinding.bind(view);
    }

    @NonNull
    public static LayoutDeviceRegisterContactWayInlandBinding bind(@NonNull View view) {
        // Holds the id currently being looked up so a missing view can be reported
        int id = R.id.btn_enter_online_cs;
        TextView btnEnterOnlineCs = ViewBindings.findChildViewById(view, id);
        if(btnEnterOnlineCs != null) {
            id = R.id.tv_num_1;
            TextView tvNum1 = ViewBindings.findChildViewById(view, id);
            if(tvNum1 != null) {
                id = R.id.tv_num_2;
                TextView tvNum2 = ViewBindings.findChildViewById(view, id);
                if(tvNum2 != null) {
                    id = R.id.tv_online_cs;
                    TextView tvOnlineCs = ViewBindings.findChildViewById(view, id);
                    if(tvOnlineCs != null) {
                        id = R.id.tv_telephone;
                        TextView tvTelephone = ViewBindings.findChildViewById(view, id);
                        if(tvTelephone != null) {
                            // The cast requires the layout's root element to be a LinearLayout;
                            // calling bind on any other view type fails with ClassCastException.
                            return new LayoutDeviceRegisterContactWayInlandBinding(((LinearLayout)view), btnEnterOnlineCs, tvNum1, tvNum2, tvOnlineCs, tvTelephone);
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, and id still holds the id that failed: if
        // tv_num_1 is found but tv_num_2 is missing, the message names tv_num_2 and the later ids
        // are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

/*
 * Binds the cpv_item_other_param layout, a LinearLayout holding an icon and a title, without data
 * binding. inflate always inflates unattached, adds the view only when asked and then calls bind,
 * so both entry points share one check for the required views.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralix.cpv.R;

public final class CpvItemOtherParamBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;

    private CpvItemOtherParamBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CpvItemOtherParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpvItemOtherParamBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.cpv_item_other_param, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpvItemOtherParamBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a break out of this block leaves the first missing
        // view's id for the message below.
        missingId: {
            id = R.id.iv_icon;
            // findViewById also checks the root itself, not only its children.
            ImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            // The cast needs the layout's root to be a LinearLayout.
            return new CpvItemOtherParamBinding((LinearLayout) rootView, ivIcon, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

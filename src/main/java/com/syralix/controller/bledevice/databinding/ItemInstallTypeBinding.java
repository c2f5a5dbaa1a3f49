/*
 * Binds an item_install_type layout: an icon ImageView and title and description TextViews under a
 * ConstraintLayout root. Both inflate overloads inflate the layout and end in bind, which can also
 * take an existing root. bind checks the three children by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so any returned binding has only
 * non-null views.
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

public final class ItemInstallTypeBinding implements ViewBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order differs from the lookup order: bind finds tv_desc before tv_title and passes
     * them in that order here too.
     */
    private ItemInstallTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemInstallTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInstallTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_install_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInstallTypeBinding bind(@NonNull View rootView) {
        // Order of lookups is iv_icon, tv_desc, tv_title; when several are missing only the first
        // is reported.
        int id = R.id.iv_icon;
        ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivIcon != null) {
            int id2 = R.id.tv_desc;
            TextView tvDesc = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (tvDesc != null) {
                int id3 = R.id.tv_title;
                TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (tvTitle != null) {
                    return new ItemInstallTypeBinding((ConstraintLayout) rootView, ivIcon, tvDesc, tvTitle);
                }
                id = id3;
            } else {
                // Taken when tv_desc is missing, so id switches from the icon's id to tv_desc's; a
                // missing tv_title instead sets id to id3 in the branch above.
                id = id2;
            }
        }
        // getResourceName renders the id as its full resource name, so the message identifies the
        // view without a lookup by hand.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

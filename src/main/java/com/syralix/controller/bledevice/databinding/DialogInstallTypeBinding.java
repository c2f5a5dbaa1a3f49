/*
 * Holds typed references to the dialog_install_type layout: a root LinearLayout with two TextViews
 * used as buttons, a nested LinearLayout, a RecyclerView and a title TextView. The two inflate
 * methods funnel into bind, which resolves all five children by id. It returns a fully populated
 * binding or throws a NullPointerException that names the first missing id.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class DialogInstallTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNegative;

    @NonNull
    public final TextView btnPositive;

    /**
     * This is a LinearLayout nested under the root LinearLayout, found by id like the others. It
     * is separate from rootView, which getRoot returns.
     */
    @NonNull
    public final LinearLayout layoutBtn;

    @NonNull
    public final RecyclerView rvInstallType;

    @NonNull
    public final TextView tvTitle;

    private DialogInstallTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNegative,
            @NonNull TextView btnPositive, @NonNull LinearLayout layoutBtn,
            @NonNull RecyclerView rvInstallType, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnNegative = btnNegative;
        this.btnPositive = btnPositive;
        this.layoutBtn = layoutBtn;
        this.rvInstallType = rvInstallType;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInstallTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInstallTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so that it returns the layout's own root for bind. The parent
        // only lends layout params, and addView attaches the root afterwards. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.dialog_install_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInstallTypeBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports it.
        int id;
        // Lookups run top to bottom and the first null breaks out. A layout missing both
        // btn_positive and tv_title reports btn_positive, and tv_title is never searched.
        missingId: {
            id = R.id.btn_negative;
            TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
            if (btnNegative == null) {
                break missingId;
            }

            id = R.id.btn_positive;
            TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
            if (btnPositive == null) {
                break missingId;
            }

            id = R.id.layout_btn;
            LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtn == null) {
                break missingId;
            }

            id = R.id.rv_install_type;
            RecyclerView rvInstallType = ViewBindings.findChildViewById(rootView, id);
            if (rvInstallType == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new DialogInstallTypeBinding((LinearLayout) rootView, btnNegative, btnPositive,
                    layoutBtn, rvInstallType, tvTitle);
        }
        // getResourceName resolves the id held at the moment of the break, so the message names
        // exactly the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

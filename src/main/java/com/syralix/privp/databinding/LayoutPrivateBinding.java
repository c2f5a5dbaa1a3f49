/*
 * Binds the layout_private layout, a LinearLayout root with a bottom LinearLayout and four
 * TextViews, to typed public fields. inflate builds the view tree, optionally attaches it to a
 * parent, then hands the root to bind. bind checks the five child ids in a fixed order and builds
 * the instance only when all are found; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.syralix.privp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.privp.R;

public final class LayoutPrivateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout llPrivateBottom;
    @NonNull
    public final TextView privateContent;
    @NonNull
    public final TextView privateTitle;
    @NonNull
    public final TextView tvPrivateCancel;
    @NonNull
    public final TextView tvPrivateConfirm;

    /**
     * Private so that instances come only from bind, which has already checked that every view
     * exists.
     */
    private LayoutPrivateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPrivateBottom,
                                 @NonNull TextView privateContent, @NonNull TextView privateTitle,
                                 @NonNull TextView tvPrivateCancel, @NonNull TextView tvPrivateConfirm) {
        this.rootView = rootView;
        this.llPrivateBottom = llPrivateBottom;
        this.privateContent = privateContent;
        this.privateTitle = privateTitle;
        this.tvPrivateCancel = tvPrivateCancel;
        this.tvPrivateConfirm = tvPrivateConfirm;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPrivateBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPrivateBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params can be built for it; attaching
        // happens separately below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_private, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPrivateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block gives every failed lookup one exit. Lookups run as ll_private_bottom,
        // private_content, private_title, tv_private_cancel, then tv_private_confirm, and id still
        // holds the failing one when control breaks out, so only the first missing view is
        // reported.
        missingId: {
            id = R.id.ll_private_bottom;
            LinearLayout llPrivateBottom = ViewBindings.findChildViewById(rootView, id);
            if (llPrivateBottom == null) {
                break missingId;
            }

            id = R.id.private_content;
            TextView privateContent = ViewBindings.findChildViewById(rootView, id);
            if (privateContent == null) {
                break missingId;
            }

            id = R.id.private_title;
            TextView privateTitle = ViewBindings.findChildViewById(rootView, id);
            if (privateTitle == null) {
                break missingId;
            }

            id = R.id.tv_private_cancel;
            TextView tvPrivateCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivateCancel == null) {
                break missingId;
            }

            id = R.id.tv_private_confirm;
            TextView tvPrivateConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivateConfirm == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast requires the layout's root to
            // be a LinearLayout.
            return new LayoutPrivateBinding((LinearLayout) rootView, llPrivateBottom, privateContent,
                    privateTitle, tvPrivateCancel, tvPrivateConfirm);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the activity_private layout: a LinearLayout root, a
 * TitleBar and a TextView. Callers either use one of the two inflate overloads, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks up each child by id and
 * throws if any is absent.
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

import com.hjq.bar.TitleBar;
import com.syralix.privp.R;

public final class ActivityPrivateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tvPrivateContent;

    private ActivityPrivateBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
                                   @NonNull TextView tvPrivateContent) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvPrivateContent = tvPrivateContent;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the XML root's layout params are not resolved against any container
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrivateBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand below, so root is the
        // layout's own root rather than parent; parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_private, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPrivateBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup sets id before searching, so on a miss the break leaves id naming the first
        // absent view, which the code after the block turns into a resource name for the exception
        // message.
        missingId: {
            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_private_content;
            TextView tvPrivateContent = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivateContent == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type raises
            // ClassCastException here.
            return new ActivityPrivateBinding((LinearLayout) rootView, titleBar, tvPrivateContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

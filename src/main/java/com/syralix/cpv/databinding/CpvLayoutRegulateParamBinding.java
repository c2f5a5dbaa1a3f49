/*
 * Holds the views of the regulate-parameter layout: a ConstraintLayout root, a required
 * RecyclerView and a required restore ImageView. inflate inflates the layout detached, attaches it
 * only on request, then passes the root to bind. bind finds each child by id inside a labelled
 * block. The first lookup that returns null breaks out with id still set, so the thrown exception
 * names exactly that view.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralix.cpv.R;

public final class CpvLayoutRegulateParamBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvRegulate;
    @NonNull
    public final ImageView ivRegulateRestore;

    private CpvLayoutRegulateParamBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvRegulate, @NonNull ImageView ivRegulateRestore) {
        this.rootView = rootView;
        this.rvRegulate = rvRegulate;
        this.ivRegulateRestore = ivRegulateRestore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CpvLayoutRegulateParamBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the layout params declared on the root are not resolved.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpvLayoutRegulateParamBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here even when attaching, so the inflated root, not the parent, is what
        // reaches bind.
        View root = inflater.inflate(R.layout.cpv_layout_regulate_param, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpvLayoutRegulateParamBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.rv_regulate;
            RecyclerView rvRegulate = rootView.findViewById(id);
            if (rvRegulate == null) {
                break missingId;
            }
            id = R.id.iv_regulate_restore;
            ImageView ivRegulateRestore = rootView.findViewById(id);
            if (ivRegulateRestore == null) {
                break missingId;
            }
            // Both views were found, but the cast still throws if the layout's root is not a
            // ConstraintLayout.
            return new CpvLayoutRegulateParamBinding((ConstraintLayout) rootView, rvRegulate, ivRegulateRestore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the dialog_toning_template layout: a root ConstraintLayout with a
 * RecyclerView and a library TitleBar. inflate produces the view tree and passes its root to bind.
 * bind resolves both children by id and either returns a complete binding or throws, naming the
 * one that is missing.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.syralix.controller.bledevice.R;

public final class DialogToningTemplateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView rvToningTemplate;

    /**
     * Typed as the com.hjq.bar TitleBar, unlike DialogToningBinding, where the same title_bar id
     * is a ConstraintLayout.
     */
    @NonNull
    public final TitleBar titleBar;

    private DialogToningTemplateBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvToningTemplate, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.rvToningTemplate = rvToningTemplate;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogToningTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogToningTemplateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value as the layout's own root for bind, while a given parent
        // still supplies layout params. An attach request with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_toning_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogToningTemplateBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a failed lookup reports it.
        int id;
        // The RecyclerView is looked up first. If both views are absent, the error names
        // rv_toning_template.
        missingId: {
            id = R.id.rv_toning_template;
            RecyclerView rvToningTemplate = ViewBindings.findChildViewById(rootView, id);
            if (rvToningTemplate == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new DialogToningTemplateBinding((ConstraintLayout) rootView, rvToningTemplate,
                    titleBar);
        }
        // getResourceName converts the int id that failed into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

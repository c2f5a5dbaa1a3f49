/*
 * Binds an item_toning_template layout: a delete ImageView, a background ImageView and a name
 * TextView under a ConstraintLayout root. Both inflate overloads inflate the layout and call bind,
 * which may also wrap a root inflated elsewhere. bind resolves the three children by id in a fixed
 * order and throws a NullPointerException naming the first one absent, so any binding returned
 * holds only non-null views.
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

public final class ItemToningTemplateBinding implements ViewBinding {
    @NonNull
    public final ImageView btnTemplateDelete;
    @NonNull
    public final ImageView ivTemplateBg;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvTemplateName;

    /**
     * Private; bind passes the views in lookup order after confirming each is non-null.
     */
    private ItemToningTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnTemplateDelete, @NonNull ImageView ivTemplateBg, @NonNull TextView tvTemplateName) {
        this.rootView = rootView;
        this.btnTemplateDelete = btnTemplateDelete;
        this.ivTemplateBg = ivTemplateBg;
        this.tvTemplateName = tvTemplateName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemToningTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemToningTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied below rather than by the inflater, so a true flag with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.item_toning_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemToningTemplateBinding bind(@NonNull View rootView) {
        // btn_template_delete is resolved first; if it is missing, id is never reassigned and the
        // message names it.
        int id = R.id.btn_template_delete;
        ImageView btnTemplateDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnTemplateDelete != null) {
            int id2 = R.id.iv_template_bg;
            // Both ImageViews are looked up by distinct ids, so the cast holds as long as
            // iv_template_bg refers to an ImageView.
            ImageView ivTemplateBg = (ImageView) ViewBindings.findChildViewById(rootView, id2);
            if (ivTemplateBg != null) {
                int id3 = R.id.tv_template_name;
                TextView tvTemplateName = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (tvTemplateName != null) {
                    return new ItemToningTemplateBinding((ConstraintLayout) rootView, btnTemplateDelete, ivTemplateBg, tvTemplateName);
                }
                id = id3;
            } else {
                // Taken when iv_template_bg is missing; a missing tv_template_name instead sets id
                // to id3 in the branch above.
                id = id2;
            }
        }
        // getResourceName converts the recorded id into its resource name so the exception names
        // the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

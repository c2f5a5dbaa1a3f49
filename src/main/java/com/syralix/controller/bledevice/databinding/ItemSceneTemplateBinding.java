/*
 * Binds an item_scene_template layout: a detail ImageView, two nested ConstraintLayouts, a
 * RecyclerView and a name TextView under a ConstraintLayout root. inflate creates the tree,
 * optionally attaches it and passes the root to bind. bind resolves the five children in a fixed
 * order, each check nested inside the previous one, and throws a NullPointerException naming the
 * first id it cannot find; a returned binding therefore has every view non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ItemSceneTemplateBinding implements ViewBinding {
    @NonNull
    public final ImageView btnDetail;
    /**
     * layoutContent and layoutSelect are children found by id, separate objects from rootView even
     * though all three share a type.
     */
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final ConstraintLayout layoutSelect;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final RecyclerView rvSceneParam;
    @NonNull
    public final TextView tvName;

    /**
     * Private; bind is the only caller and supplies all five children after checking each for
     * null.
     */
    private ItemSceneTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnDetail, @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout layoutSelect, @NonNull RecyclerView rvSceneParam, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.btnDetail = btnDetail;
        this.layoutContent = layoutContent;
        this.layoutSelect = layoutSelect;
        this.rvSceneParam = rvSceneParam;
        this.tvName = tvName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSceneTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSceneTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params at this point; when attachToParent is true it
        // must be non-null, as addView is then called on it.
        View root = inflater.inflate(R.layout.item_scene_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSceneTemplateBinding bind(@NonNull View rootView) {
        // Lookups run btn_detail, layout_content, layout_select, rv_scene_param, tv_name, and stop
        // at the first miss.
        int id = R.id.btn_detail;
        ImageView btnDetail = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnDetail != null) {
            int id2 = R.id.layout_content;
            ConstraintLayout layoutContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id2);
            if (layoutContent != null) {
                int id3 = R.id.layout_select;
                ConstraintLayout layoutSelect = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id3);
                if (layoutSelect != null) {
                    int id4 = R.id.rv_scene_param;
                    // The view under rv_scene_param must be a RecyclerView, or the cast throws
                    // ClassCastException rather than the missing-view error.
                    RecyclerView rvSceneParam = (RecyclerView) ViewBindings.findChildViewById(rootView, id4);
                    if (rvSceneParam != null) {
                        int id5 = R.id.tv_name;
                        TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id5);
                        if (tvName != null) {
                            return new ItemSceneTemplateBinding((ConstraintLayout) rootView, btnDetail, layoutContent, layoutSelect, rvSceneParam, tvName);
                        }
                        id = id5;
                    } else {
                        id = id4;
                    }
                } else {
                    // Each else branch records the id of the lookup that failed at its level: with
                    // btn_detail and layout_content found but layout_select missing, id becomes
                    // id3 here.
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Reached with id still btn_detail's when the first lookup fails, since no branch
        // reassigns it in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

/*
 * Binds an item_scene_info layout, a ConstraintLayout root with name and value TextViews, to final
 * fields. inflate inflates the layout, optionally attaches it to a parent and passes the root to
 * bind. bind looks up tv_name then tv_value and throws a NullPointerException naming the first
 * missing id, so a returned binding never holds a null view.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ItemSceneInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvValue;

    /**
     * Private; reached only from bind after both TextViews were found.
     */
    private ItemSceneInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvValue = tvValue;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemSceneInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSceneInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_scene_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSceneInfoBinding bind(@NonNull View rootView) {
        // tv_name is checked first; if it is missing the exception names it even when tv_value is
        // missing too.
        int id = R.id.tv_name;
        TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvName != null) {
            int id2 = R.id.tv_value;
            TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (tvValue != null) {
                return new ItemSceneInfoBinding((ConstraintLayout) rootView, tvName, tvValue);
            }
            // Reached only when tv_name was found and tv_value was not, so the reported id becomes
            // tv_value's.
            id = id2;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

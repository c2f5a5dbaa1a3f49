/*
 * Binds an item_color_plate layout: a delete ImageView, a RoundColorView and a name TextView under
 * a ConstraintLayout root. inflate builds the tree, optionally attaches it to a parent and passes
 * the root to bind. bind resolves the three children in a fixed order, nesting each check in the
 * previous one, and throws a NullPointerException naming the first id it cannot find.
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
import com.syralix.controller.bledevice.view.RoundColorView;

public final class ItemColorPlateBinding implements ViewBinding {
    @NonNull
    public final ImageView btnColorDelete;
    @NonNull
    public final RoundColorView colorPlateView;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvColorName;

    /**
     * Private; bind is the only caller and passes views already checked non-null, in the same
     * order they were looked up.
     */
    private ItemColorPlateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnColorDelete, @NonNull RoundColorView colorPlateView, @NonNull TextView tvColorName) {
        this.rootView = rootView;
        this.btnColorDelete = btnColorDelete;
        this.colorPlateView = colorPlateView;
        this.tvColorName = tvColorName;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemColorPlateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemColorPlateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by the next step, and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_color_plate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemColorPlateBinding bind(@NonNull View rootView) {
        // Lookup order is btn_color_delete, color_plate_view, tv_color_name; the error names the
        // first of these that is absent.
        int id = R.id.btn_color_delete;
        ImageView btnColorDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (btnColorDelete != null) {
            int id2 = R.id.color_plate_view;
            // The view under color_plate_view must be a RoundColorView, otherwise the cast throws
            // ClassCastException instead of the missing-view error.
            RoundColorView colorPlateView = (RoundColorView) ViewBindings.findChildViewById(rootView, id2);
            if (colorPlateView != null) {
                int id3 = R.id.tv_color_name;
                TextView tvColorName = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (tvColorName != null) {
                    return new ItemColorPlateBinding((ConstraintLayout) rootView, btnColorDelete, colorPlateView, tvColorName);
                }
                id = id3;
            } else {
                // Taken when color_plate_view is missing; if btn_color_delete itself is missing,
                // neither branch runs and id keeps its first value.
                id = id2;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}

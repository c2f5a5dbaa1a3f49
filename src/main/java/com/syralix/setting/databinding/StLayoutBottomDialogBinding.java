/*
 * Binds the st_item_bottom_dialog layout, whose root is a single CustomRecycleView. getRoot and
 * recycleView therefore return the same object. inflate creates the view without attaching it,
 * adds it to the parent only on request, and then passes it to bind.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralix.setting.R;
import com.syralix.setting.view.CustomRecycleView;

public final class StLayoutBottomDialogBinding implements ViewBinding {
    @NonNull
    private final CustomRecycleView rootView;

    @NonNull
    public final CustomRecycleView recycleView;

    private StLayoutBottomDialogBinding(@NonNull CustomRecycleView rootView,
            @NonNull CustomRecycleView recycleView) {
        this.rootView = rootView;
        this.recycleView = recycleView;
    }

    @Override
    @NonNull
    public CustomRecycleView getRoot() {
        return rootView;
    }

    @NonNull
    public static StLayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StLayoutBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent supplies its layout params. Attachment is left to addView
        // below, which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.st_layout_bottom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StLayoutBottomDialogBinding bind(@NonNull View rootView) {
        // Rejects null at once; otherwise the casts below would pass null through into both
        // fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the list itself, so it is cast directly with no child lookup. A root of
        // another type throws a ClassCastException.
        CustomRecycleView recycleView = (CustomRecycleView) rootView;

        return new StLayoutBottomDialogBinding((CustomRecycleView) rootView, recycleView);
    }
}

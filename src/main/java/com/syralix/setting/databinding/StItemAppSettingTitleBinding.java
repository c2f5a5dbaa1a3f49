/*
 * Binds the st_item_app_setting_title layout, whose root is itself the only view, a TextView. That
 * is why getRoot and tvTitle return the same object. inflate creates the view unattached,
 * optionally adds it to the parent, and then passes it to bind.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syralix.setting.R;

public final class StItemAppSettingTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvTitle;

    private StItemAppSettingTitleBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static StItemAppSettingTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StItemAppSettingTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.st_item_app_setting_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StItemAppSettingTitleBinding bind(@NonNull View rootView) {
        // This check makes a null view fail at once. Without it, the casts below would accept null
        // and build a binding whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is needed because the root is the title view. A root that is not a
        // TextView throws a ClassCastException here.
        TextView tvTitle = (TextView) rootView;

        return new StItemAppSettingTitleBinding((TextView) rootView, tvTitle);
    }
}

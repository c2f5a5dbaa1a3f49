/*
 * Binds the views of the st_layout_list_item layout to typed fields, so callers reach each child
 * without their own lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up seven required children beneath a LinearLayout root and builds the holder, or
 * throws NullPointerException naming the first absent ID. The constructor is private and only bind
 * calls it, after every lookup has returned non-null.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.setting.R;

public final class StLayoutListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView redDot;

    @NonNull
    public final View slDivider;

    @NonNull
    public final ImageView slIcon;

    @NonNull
    public final LinearLayout slItemLayout;

    @NonNull
    public final ImageView slRightArrow;

    @NonNull
    public final TextView slSubTitle;

    @NonNull
    public final TextView slTitle;

    private StLayoutListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView redDot,
            @NonNull View slDivider, @NonNull ImageView slIcon, @NonNull LinearLayout slItemLayout,
            @NonNull ImageView slRightArrow, @NonNull TextView slSubTitle,
            @NonNull TextView slTitle) {
        this.rootView = rootView;
        this.redDot = redDot;
        this.slDivider = slDivider;
        this.slIcon = slIcon;
        this.slItemLayout = slItemLayout;
        this.slRightArrow = slRightArrow;
        this.slSubTitle = slSubTitle;
        this.slTitle = slTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StLayoutListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no parent-derived layout params and stays detached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StLayoutListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given, so the inflater returns the layout's
        // own root rather than parent. The parent still shapes the root's layout params, and the
        // attach is done below.
        View root = inflater.inflate(R.layout.st_layout_list_item, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StLayoutListItemBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // A break skips the return and lands on the throw, with id holding the failed lookup. For
        // example, if redDot and sl_divider are found but sl_icon is not, id is R.id.sl_icon and
        // the last four children are never searched.
        missingId: {
            id = R.id.redDot;
            ImageView redDot = ViewBindings.findChildViewById(rootView, id);
            if (redDot == null) {
                break missingId;
            }

            id = R.id.sl_divider;
            View slDivider = ViewBindings.findChildViewById(rootView, id);
            if (slDivider == null) {
                break missingId;
            }

            id = R.id.sl_icon;
            ImageView slIcon = ViewBindings.findChildViewById(rootView, id);
            if (slIcon == null) {
                break missingId;
            }

            id = R.id.sl_item_layout;
            LinearLayout slItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (slItemLayout == null) {
                break missingId;
            }

            id = R.id.sl_right_arrow;
            ImageView slRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (slRightArrow == null) {
                break missingId;
            }

            id = R.id.sl_subTitle;
            TextView slSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (slSubTitle == null) {
                break missingId;
            }

            id = R.id.sl_title;
            TextView slTitle = ViewBindings.findChildViewById(rootView, id);
            if (slTitle == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; any other root type fails here with
            // ClassCastException instead of the missing-view error.
            return new StLayoutListItemBinding((LinearLayout) rootView, redDot, slDivider, slIcon,
                    slItemLayout, slRightArrow, slSubTitle, slTitle);
        }
        // getResourceName gives the package:type/entry form, so the message ends in id/sl_icon
        // rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

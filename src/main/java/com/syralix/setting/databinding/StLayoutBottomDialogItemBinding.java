/*
 * Inflates or wraps the st_layout_bottom_dialog_item layout. It exposes the root LinearLayout plus
 * a nested item LinearLayout, a right-arrow image and a title text. Inflation passes the view to
 * bind, which finds the three children by id one after another. If any of them is missing, bind
 * throws a NullPointerException naming that id.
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

public final class StLayoutBottomDialogItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout slItemLayout;

    @NonNull
    public final ImageView slRightArrow;

    @NonNull
    public final TextView slTitle;

    private StLayoutBottomDialogItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout slItemLayout, @NonNull ImageView slRightArrow,
            @NonNull TextView slTitle) {
        this.rootView = rootView;
        this.slItemLayout = slItemLayout;
        this.slRightArrow = slRightArrow;
        this.slTitle = slTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StLayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StLayoutBottomDialogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but the view is added only through addView when
        // attachToParent is true. A null parent in that case throws a NullPointerException.
        View root = inflater.inflate(R.layout.st_layout_bottom_dialog_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StLayoutBottomDialogItemBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Lookups run item layout, then arrow, then title, and the first miss jumps past the
        // return to the error path. If sl_right_arrow is absent, id is left at R.id.sl_right_arrow
        // for the message.
        missingId: {
            id = R.id.sl_item_layout;
            // findChildViewById searches the root's descendants, not the root itself. slItemLayout
            // is therefore a separate LinearLayout inside the root.
            LinearLayout slItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (slItemLayout == null) {
                break missingId;
            }

            id = R.id.sl_right_arrow;
            ImageView slRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (slRightArrow == null) {
                break missingId;
            }

            id = R.id.sl_title;
            TextView slTitle = ViewBindings.findChildViewById(rootView, id);
            if (slTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout at the root of the layout; any other type throws a
            // ClassCastException.
            return new StLayoutBottomDialogItemBinding((LinearLayout) rootView, slItemLayout,
                slRightArrow, slTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the st_layout_rtsp_url layout's views to typed fields: an icon, a selection image, a
 * title, and the LinearLayout root, which also serves as the item layout. Both inflate overloads
 * build the tree and pass its root to bind. bind looks up three children by ID and either returns
 * a holder or throws NullPointerException naming the first one absent.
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

public final class StLayoutRtspUrlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView slIcon;

    @NonNull
    public final LinearLayout slItemLayout;

    @NonNull
    public final ImageView slSelectIv;

    @NonNull
    public final TextView slTitle;

    /**
     * bind passes the same object as rootView and slItemLayout, so getRoot and slItemLayout refer
     * to one view.
     */
    private StLayoutRtspUrlBinding(@NonNull LinearLayout rootView, @NonNull ImageView slIcon,
            @NonNull LinearLayout slItemLayout, @NonNull ImageView slSelectIv,
            @NonNull TextView slTitle) {
        this.rootView = rootView;
        this.slIcon = slIcon;
        this.slItemLayout = slItemLayout;
        this.slSelectIv = slSelectIv;
        this.slTitle = slTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StLayoutRtspUrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StLayoutRtspUrlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root rather than parent.
        // parent, when given, still shapes the layout params, and it must be non-null if
        // attachToParent is true.
        View root = inflater.inflate(R.layout.st_layout_rtsp_url, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StLayoutRtspUrlBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID.
        int id;
        // Breaking out skips the return and reaches the throw with id set to the failed lookup.
        // For example, with sl_icon present and sl_select_iv absent, the error names sl_select_iv
        // and sl_title is never searched.
        missingId: {
            id = R.id.sl_icon;
            ImageView slIcon = ViewBindings.findChildViewById(rootView, id);
            if (slIcon == null) {
                break missingId;
            }

            // The root view itself is the item layout.
            LinearLayout slItemLayout = (LinearLayout) rootView;

            // The item layout needs no lookup, so it can never be the view reported missing.
            id = R.id.sl_select_iv;
            ImageView slSelectIv = ViewBindings.findChildViewById(rootView, id);
            if (slSelectIv == null) {
                break missingId;
            }

            id = R.id.sl_title;
            TextView slTitle = ViewBindings.findChildViewById(rootView, id);
            if (slTitle == null) {
                break missingId;
            }

            return new StLayoutRtspUrlBinding((LinearLayout) rootView, slIcon, slItemLayout,
                    slSelectIv, slTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

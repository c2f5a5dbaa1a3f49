/*
 * Binds cpv_item_regulate_param: a LinearLayout row with a title, a HollySeekBar and a value text,
 * found by id. inflate creates the row unattached, adds it to parent only on request and passes it
 * to bind. bind either returns all three views or throws for the first one missing.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.syralix.cpv.widget.HollySeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syralix.cpv.R;

public final class CpvItemRegulateParamBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final HollySeekBar seekbar;
    @NonNull
    public final TextView tvValue;

    private CpvItemRegulateParamBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull HollySeekBar seekbar, @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.seekbar = seekbar;
        this.tvValue = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CpvItemRegulateParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CpvItemRegulateParamBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.cpv_item_regulate_param, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CpvItemRegulateParamBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run title, seekbar, value, and id is set before each one. If both seekbar and
        // value are missing, the break happens at seekbar, so the message names only seekbar.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.seekbar;
            // The target type HollySeekBar comes from the variable; a view of another type under
            // this id fails with a ClassCastException rather than the NullPointerException below.
            HollySeekBar seekbar = rootView.findViewById(id);
            if (seekbar == null) {
                break missingId;
            }
            id = R.id.tv_value;
            TextView tvValue = rootView.findViewById(id);
            if (tvValue == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast.
            return new CpvItemRegulateParamBinding((LinearLayout) rootView, tvTitle, seekbar, tvValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

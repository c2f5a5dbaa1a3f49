/*
 * Binds the view_mic_volume_adjust_item layout, a row with a seek bar and four text views. inflate
 * builds the tree and passes the root to bind, which looks up seek_bar, tv_current_value,
 * tv_max_value, tv_min_value and tv_name in that order. It builds the holder only if all five are
 * found and otherwise throws naming the first missing id.
 */
package com.syralix.controller.bledevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syralix.controller.bledevice.R;

public final class ViewMicVolumeAdjustItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Typed as AppCompatSeekBar, so the layout's seek_bar must be that class or a subclass, or the
     * cast in bind throws.
     */
    public final AppCompatSeekBar seekBar;
    /**
     * tvCurrentValue, tvMaxValue and tvMinValue are bound separately; writing their text is left
     * to the binding's user.
     */
    public final TextView tvCurrentValue;
    public final TextView tvMaxValue;
    public final TextView tvMinValue;
    public final TextView tvName;

    private ViewMicVolumeAdjustItemBinding(ConstraintLayout rootView, AppCompatSeekBar seekBar, TextView tvCurrentValue, TextView tvMaxValue, TextView tvMinValue, TextView tvName) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.tvCurrentValue = tvCurrentValue;
        this.tvMaxValue = tvMaxValue;
        this.tvMinValue = tvMinValue;
        this.tvName = tvName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ViewMicVolumeAdjustItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewMicVolumeAdjustItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params without attaching; addView below needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.view_mic_volume_adjust_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewMicVolumeAdjustItemBinding bind(View rootView) {
        // id is moved forward before each lookup, so at the throw it names the view that failed.
        // For example, if the first three are found and tv_min_value is not, id is
        // R.id.tv_min_value and tv_name is never looked up.
        int id = R.id.seek_bar;
        AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, R.id.seek_bar);
        if (seekBar != null) {
            id = R.id.tv_current_value;
            TextView tvCurrentValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_current_value);
            if (tvCurrentValue != null) {
                id = R.id.tv_max_value;
                TextView tvMaxValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_max_value);
                if (tvMaxValue != null) {
                    id = R.id.tv_min_value;
                    TextView tvMinValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_min_value);
                    if (tvMinValue != null) {
                        id = R.id.tv_name;
                        TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_name);
                        if (tvName != null) {
                            // The cast requires the row's root to be a ConstraintLayout.
                            return new ViewMicVolumeAdjustItemBinding((ConstraintLayout) rootView, seekBar, tvCurrentValue, tvMaxValue, tvMinValue, tvName);
                        }
                    }
                }
            }
        }
        // Every failed level of nesting falls through to this one throw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

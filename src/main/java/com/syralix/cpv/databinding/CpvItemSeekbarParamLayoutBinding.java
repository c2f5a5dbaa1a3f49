/*
 * Declares the data binding for cpv_item_seekbar_param_layout, exposing an auto text view, a
 * RangeSeekBar and a RecyclerView named tickMarkView. The public inflate and bind calls forward
 * the default component to the deprecated overloads. Those leave inflating, tag mapping and the
 * choice of concrete binding to ViewDataBinding and the registered mappers.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.jaygoo.widget.RangeSeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemSeekbarParamLayoutBinding extends ViewDataBinding {
    public final TextView itemAuto;
    public final RangeSeekBar topParamSeekbar;
    public final RecyclerView tickMarkView;

    /**
     * The fields are final and set only here, so a binding always refers to the views found when
     * it was created.
     */
    protected CpvItemSeekbarParamLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemAuto, RangeSeekBar topParamSeekbar, RecyclerView tickMarkView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemAuto = itemAuto;
        this.topParamSeekbar = topParamSeekbar;
        this.tickMarkView = tickMarkView;
    }

    public static CpvItemSeekbarParamLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSeekbarParamLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The returned binding is cast to this type; attachToRoot decides whether the view is
        // added to root.
        return (CpvItemSeekbarParamLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_seekbar_param_layout, root, attachToRoot, component);
    }

    public static CpvItemSeekbarParamLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSeekbarParamLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent, unattached.
        return (CpvItemSeekbarParamLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_seekbar_param_layout, null, false, component);
    }

    public static CpvItemSeekbarParamLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSeekbarParamLayoutBinding bind(View view, Object component) {
        // view must be the root of this layout for the lookup to yield this binding.
        return (CpvItemSeekbarParamLayoutBinding) bind(component, view, R.layout.cpv_item_seekbar_param_layout);
    }
}

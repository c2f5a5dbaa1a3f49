/*
 * Exposes the single RecyclerView of cpv_item_select_param_layout and supplies inflate and bind
 * factories for that layout. The convenience overloads fill in DataBindingUtil's default component
 * and forward to deprecated overloads, which let ViewDataBinding inflate or bind and then cast the
 * result to this type. Two concrete subclasses in this package fill the field, so code holding
 * this type does not depend on which one was created.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemSelectParamLayoutBinding extends ViewDataBinding {
    /**
     * Filled by the subclass constructor and never reassigned; both subclasses take it from slot 1
     * of their mapped views.
     */
    public final RecyclerView topParamView;

    protected CpvItemSelectParamLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView topParamView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topParamView = topParamView;
    }

    public static CpvItemSelectParamLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CpvItemSelectParamLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_select_param_layout, root, attachToRoot, component);
    }

    public static CpvItemSelectParamLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamLayoutBinding inflate(LayoutInflater inflater, Object component) {
        // Uses the same layout resource as the overload above, but inflates it with no parent.
        return (CpvItemSelectParamLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_select_param_layout, null, false, component);
    }

    public static CpvItemSelectParamLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamLayoutBinding bind(View view, Object component) {
        return (CpvItemSelectParamLayoutBinding) bind(component, view, R.layout.cpv_item_select_param_layout);
    }
}

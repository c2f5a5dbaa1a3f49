/*
 * Holds the image and name views of cpv_item_select_param and creates the binding either by
 * inflating that layout or by attaching to a view that already holds it. Each convenience overload
 * supplies DataBindingUtil's default component and delegates to a deprecated overload that takes
 * the component explicitly. That overload goes through ViewDataBinding and casts the result to
 * this abstract type.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemSelectParamBinding extends ViewDataBinding {
    public final ImageView cpvImage;
    public final TextView cpvName;

    protected CpvItemSelectParamBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cpvImage, TextView cpvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cpvImage = cpvImage;
        this.cpvName = cpvName;
    }

    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout params.
     */
    public static CpvItemSelectParamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CpvItemSelectParamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_select_param, root, attachToRoot, component);
    }

    public static CpvItemSelectParamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamBinding inflate(LayoutInflater inflater, Object component) {
        return (CpvItemSelectParamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_select_param, null, false, component);
    }

    public static CpvItemSelectParamBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamBinding bind(View view, Object component) {
        // The cast fails if the view was inflated from a layout whose binding is not a subclass of
        // this type.
        return (CpvItemSelectParamBinding) bind(component, view, R.layout.cpv_item_select_param);
    }
}

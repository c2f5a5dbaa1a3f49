/*
 * Exposes the item_auto TextView and the shutter RecyclerView of cpv_item_shutter_param_layout,
 * and builds the binding either by inflating that layout or by attaching to a view that already
 * holds it. Convenience overloads supply DataBindingUtil's default component and delegate to
 * deprecated overloads that take the component. Those call into ViewDataBinding and cast the
 * result to this type. The concrete subclass passes both views through the protected constructor
 * in that order.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemShutterParamLayoutBinding extends ViewDataBinding {
    public final TextView itemAuto;
    public final RecyclerView shutterRecyclerView;

    /**
     * Argument order matters: the subclass passes slot 1 as itemAuto and slot 2 as
     * shutterRecyclerView.
     */
    protected CpvItemShutterParamLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemAuto, RecyclerView shutterRecyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemAuto = itemAuto;
        this.shutterRecyclerView = shutterRecyclerView;
    }

    public static CpvItemShutterParamLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemShutterParamLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Passing root with attachToRoot false still lets root supply layout params for the
        // inflated view.
        return (CpvItemShutterParamLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_shutter_param_layout, root, attachToRoot, component);
    }

    public static CpvItemShutterParamLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemShutterParamLayoutBinding inflate(LayoutInflater inflater, Object component) {
        return (CpvItemShutterParamLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_shutter_param_layout, null, false, component);
    }

    public static CpvItemShutterParamLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemShutterParamLayoutBinding bind(View view, Object component) {
        return (CpvItemShutterParamLayoutBinding) bind(component, view, R.layout.cpv_item_shutter_param_layout);
    }
}

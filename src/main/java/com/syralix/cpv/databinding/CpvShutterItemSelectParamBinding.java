/*
 * Abstract data-binding base for cpv_shutter_item_select_param, declaring no views or variables.
 * Each factory resolves the binding by handing this layout id to ViewDataBinding, which asks the
 * registered mapper for the concrete class, and the result is cast to this type. Overloads without
 * a component pass DataBindingUtil's default component on to the deprecated Object-component
 * versions.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvShutterItemSelectParamBinding extends ViewDataBinding {

    protected CpvShutterItemSelectParamBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static CpvShutterItemSelectParamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvShutterItemSelectParamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CpvShutterItemSelectParamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_shutter_item_select_param, root, attachToRoot, component);
    }

    public static CpvShutterItemSelectParamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvShutterItemSelectParamBinding inflate(LayoutInflater inflater, Object component) {
        // With a null root and attach false, the layout's root params are not resolved against any
        // parent.
        return (CpvShutterItemSelectParamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_shutter_item_select_param, null, false, component);
    }

    public static CpvShutterItemSelectParamBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvShutterItemSelectParamBinding bind(View view, Object component) {
        // bind wraps a view that is already inflated rather than inflating a new one.
        return (CpvShutterItemSelectParamBinding) bind(component, view, R.layout.cpv_shutter_item_select_param);
    }
}

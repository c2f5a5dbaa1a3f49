/*
 * Abstract data-binding base for cpv_shutter_item_auto, exposing no views or variables of its own.
 * Every factory ends in ViewDataBinding and passes this layout id, so the registered mapper builds
 * the concrete implementation, which is then cast to this type. The overloads without a component
 * use DataBindingUtil's default one.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvShutterItemAutoBinding extends ViewDataBinding {

    protected CpvShutterItemAutoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public static CpvShutterItemAutoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvShutterItemAutoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast throws if the mapper returns a different binding type for this layout id.
        return (CpvShutterItemAutoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_shutter_item_auto, root, attachToRoot, component);
    }

    public static CpvShutterItemAutoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvShutterItemAutoBinding inflate(LayoutInflater inflater, Object component) {
        return (CpvShutterItemAutoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_shutter_item_auto, null, false, component);
    }

    public static CpvShutterItemAutoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvShutterItemAutoBinding bind(View view, Object component) {
        // Unlike inflate, this creates no views; it binds a view that is already inflated.
        return (CpvShutterItemAutoBinding) bind(component, view, R.layout.cpv_shutter_item_auto);
    }
}

/*
 * Typed handle on the cpv_item_auto layout, exposing its one auto image view. Each inflate and
 * bind overload ends in a ViewDataBinding helper given that layout id. The overloads without a
 * component argument pass DataBindingUtil's default component. A concrete subclass hands the image
 * view in through the protected constructor.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemAutoBinding extends ViewDataBinding {
    /**
     * Image view with id auto, taken from the inflated tree and fixed for this binding's lifetime.
     */
    public final ImageView auto;

    protected CpvItemAutoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView auto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.auto = auto;
    }

    public static CpvItemAutoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemAutoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CpvItemAutoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_auto, root, attachToRoot, component);
    }

    public static CpvItemAutoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemAutoBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attach false inflates the tree without parent layout params and
        // leaves adding it to the caller.
        return (CpvItemAutoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_auto, null, false, component);
    }

    public static CpvItemAutoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemAutoBinding bind(View view, Object component) {
        // Wraps a view that already exists instead of inflating; the layout id tells the library
        // which binding to build for it.
        return (CpvItemAutoBinding) bind(component, view, R.layout.cpv_item_auto);
    }
}

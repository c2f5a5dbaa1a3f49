/*
 * Typed handle on the cpv_item_auto_bottom layout, with the same single auto image view as the
 * plain auto item. Inflation goes through ViewDataBinding.inflateInternal with that layout id, and
 * binding an existing view goes through the inherited bind. The overloads that take no component
 * use DataBindingUtil's default component. The concrete subclass passes the located image view
 * into the protected constructor.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemAutoBottomBinding extends ViewDataBinding {
    /**
     * The auto image view inside the bottom layout; final, so it never changes after construction.
     */
    public final ImageView auto;

    protected CpvItemAutoBottomBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView auto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.auto = auto;
    }

    public static CpvItemAutoBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemAutoBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The caller's root and attach flag go through unchanged; with attach true the new tree is
        // added to root.
        return (CpvItemAutoBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_auto_bottom, root, attachToRoot, component);
    }

    public static CpvItemAutoBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemAutoBottomBinding inflate(LayoutInflater inflater, Object component) {
        // With no parent and no attaching, the caller must add the returned root view itself.
        return (CpvItemAutoBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_auto_bottom, null, false, component);
    }

    public static CpvItemAutoBottomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemAutoBottomBinding bind(View view, Object component) {
        // Casts the library's result to this type; the view must come from cpv_item_auto_bottom
        // for the cast to hold.
        return (CpvItemAutoBottomBinding) bind(component, view, R.layout.cpv_item_auto_bottom);
    }
}

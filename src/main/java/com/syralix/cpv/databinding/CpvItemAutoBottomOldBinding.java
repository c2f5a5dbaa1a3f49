/*
 * Typed handle on the cpv_item_auto_bottom_old layout, which also holds a single auto image view.
 * The inflate overloads differ only in whether a parent, an attach flag and a component are given.
 * Missing components are filled with DataBindingUtil's default. All paths reach ViewDataBinding
 * helpers with the cpv_item_auto_bottom_old layout id. The concrete subclass passes the image view
 * up.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemAutoBottomOldBinding extends ViewDataBinding {
    /**
     * The auto image view of the old bottom layout, assigned once in the constructor.
     */
    public final ImageView auto;

    protected CpvItemAutoBottomOldBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView auto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.auto = auto;
    }

    public static CpvItemAutoBottomOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form, so both share one inflation path.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemAutoBottomOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates cpv_item_auto_bottom_old and casts the result; the binding's type follows from
        // that layout id.
        return (CpvItemAutoBottomOldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_auto_bottom_old, root, attachToRoot, component);
    }

    public static CpvItemAutoBottomOldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemAutoBottomOldBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and attach false, so the view gets no parent layout params and is
        // not added anywhere.
        return (CpvItemAutoBottomOldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_auto_bottom_old, null, false, component);
    }

    public static CpvItemAutoBottomOldBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemAutoBottomOldBinding bind(View view, Object component) {
        // Binds an already inflated view, which must come from cpv_item_auto_bottom_old for the
        // cast to succeed.
        return (CpvItemAutoBottomOldBinding) bind(component, view, R.layout.cpv_item_auto_bottom_old);
    }
}

/*
 * Declares the data binding for cpv_item_pro_param with name and current-value text views. Every
 * static entry point ends in ViewDataBinding, which inflates or binds by layout id and builds the
 * concrete binding for it. The overloads without a component supply the default component.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemProParamBinding extends ViewDataBinding {
    public final TextView name;
    public final TextView curValue;

    protected CpvItemProParamBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name, TextView curValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.curValue = curValue;
    }

    public static CpvItemProParamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemProParamBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // attachToRoot decides whether the view joins root; the cast relies on the mappers
        // returning this type.
        return (CpvItemProParamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_pro_param, root, attachToRoot, component);
    }

    public static CpvItemProParamBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemProParamBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given, so the root's layout parameters from the XML aren't applied.
        return (CpvItemProParamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_pro_param, null, false, component);
    }

    public static CpvItemProParamBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemProParamBinding bind(View view, Object component) {
        // view is expected to be the root of cpv_item_pro_param.
        return (CpvItemProParamBinding) bind(component, view, R.layout.cpv_item_pro_param);
    }
}

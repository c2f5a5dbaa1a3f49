/*
 * Holds the image and name views of cpv_item_select_param_old and the static factories for that
 * layout. Inflating with a parent, inflating without one and binding to an existing view each fill
 * in DataBindingUtil's default component and forward to a deprecated overload. That overload calls
 * ViewDataBinding and casts the result to this type. The fields match CpvItemSelectParamBinding in
 * name and type, though the two classes share no parent below ViewDataBinding.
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

public abstract class CpvItemSelectParamOldBinding extends ViewDataBinding {
    public final ImageView cpvImage;
    public final TextView cpvName;

    /**
     * Receives the views already cast by the subclass; the local field count passed on is how many
     * observed fields the base class tracks.
     */
    protected CpvItemSelectParamOldBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cpvImage, TextView cpvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cpvImage = cpvImage;
        this.cpvName = cpvName;
    }

    public static CpvItemSelectParamOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CpvItemSelectParamOldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_select_param_old, root, attachToRoot, component);
    }

    public static CpvItemSelectParamOldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamOldBinding inflate(LayoutInflater inflater, Object component) {
        // No parent is given, so the returned root is not attached anywhere.
        return (CpvItemSelectParamOldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_select_param_old, null, false, component);
    }

    public static CpvItemSelectParamOldBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamOldBinding bind(View view, Object component) {
        return (CpvItemSelectParamOldBinding) bind(component, view, R.layout.cpv_item_select_param_old);
    }
}

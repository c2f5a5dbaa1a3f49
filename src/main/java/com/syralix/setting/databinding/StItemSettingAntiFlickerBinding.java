/*
 * Declares the data-binding type for the st_item_setting_anti_flicker layout, with public fields
 * for a checkbox, a linear layout and a title text view. Every static inflate and bind overload
 * reaches ViewDataBinding's helpers with this layout's id. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). The class is abstract, so a concrete subclass
 * supplies the rebinding behaviour.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.setting.R;

public abstract class StItemSettingAntiFlickerBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox stItemCb;

    @NonNull
    public final LinearLayout stItemLayout;

    @NonNull
    public final TextView stItemTitle;

    /**
     * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the three
     * views are stored as final public fields.
     */
    protected StItemSettingAntiFlickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox stItemCb, LinearLayout stItemLayout, TextView stItemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stItemCb = stItemCb;
        this.stItemLayout = stItemLayout;
        this.stItemTitle = stItemTitle;
    }

    @NonNull
    public static StItemSettingAntiFlickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StItemSettingAntiFlickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout, attaches it to root only when attachToRoot is
        // true, and returns the binding cast to this type.
        return ViewDataBinding.<StItemSettingAntiFlickerBinding>inflateInternal(inflater, R.layout.st_item_setting_anti_flicker, root, attachToRoot, component);
    }

    @NonNull
    public static StItemSettingAntiFlickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StItemSettingAntiFlickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the inflated view gets no layout params from a container and stays
        // unattached.
        return ViewDataBinding.<StItemSettingAntiFlickerBinding>inflateInternal(inflater, R.layout.st_item_setting_anti_flicker, null, false, component);
    }

    public static StItemSettingAntiFlickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StItemSettingAntiFlickerBinding bind(@NonNull View view, @Nullable Object component) {
        // This unqualified call resolves to ViewDataBinding's static bind(Object, View, int),
        // which looks up a binding for the layout id. The cast assumes the view came from this
        // layout.
        return (StItemSettingAntiFlickerBinding)bind(component, view, R.layout.st_item_setting_anti_flicker);
    }
}

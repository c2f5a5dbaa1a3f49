/*
 * Declares the typed view fields for the oversea contact-way layout and the static entry points
 * that create its data binding. Each inflate and bind overload passes this layout's id to
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and casts the result to this type.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent(). The data
 * binding library chooses the concrete subclass that fills the fields.
 */
package com.syralix.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.device.R;

public abstract class LayoutDeviceRegisterContactWayOverseaBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvEmailTitle;
    @NonNull
    public final TextView tvNum1;
    @NonNull
    public final TextView tvNum2;
    @NonNull
    public final TextView tvOfficialWebsiteDesc;
    @NonNull
    public final TextView tvOfficialWebsiteTitle;

    /**
     * localFieldCount sizes the base class's table of observed fields; the subclass passes 0 here.
     */
    protected LayoutDeviceRegisterContactWayOverseaBinding(Object bindingComponent, View root, int localFieldCount, TextView tvEmailTitle, TextView tvNum1, TextView tvNum2, TextView tvOfficialWebsiteDesc, TextView tvOfficialWebsiteTitle) {
        super(bindingComponent, root, localFieldCount);
        this.tvEmailTitle = tvEmailTitle;
        this.tvNum1 = tvNum1;
        this.tvNum2 = tvNum2;
        this.tvOfficialWebsiteDesc = tvOfficialWebsiteDesc;
        this.tvOfficialWebsiteTitle = tvOfficialWebsiteTitle;
    }

    @NonNull
    public static LayoutDeviceRegisterContactWayOverseaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return LayoutDeviceRegisterContactWayOverseaBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutDeviceRegisterContactWayOverseaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast succeeds only if the library maps this layout id to a subclass of this type.
        return ((LayoutDeviceRegisterContactWayOverseaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_device_register_contact_way_oversea, root, attachToRoot, component));
    }

    @NonNull
    public static LayoutDeviceRegisterContactWayOverseaBinding inflate(@NonNull LayoutInflater inflater) {
        return LayoutDeviceRegisterContactWayOverseaBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutDeviceRegisterContactWayOverseaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null root and false, so the inflated view is returned unattached.
        return ((LayoutDeviceRegisterContactWayOverseaBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_device_register_contact_way_oversea, null, false, component));
    }

    public static LayoutDeviceRegisterContactWayOverseaBinding bind(@NonNull View view) {
        // view is expected to be the root of this layout, since the layout id passed on is what
        // selects the binding class.
        return LayoutDeviceRegisterContactWayOverseaBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutDeviceRegisterContactWayOverseaBinding bind(@NonNull View view, @Nullable Object component) {
        // The component argument is passed through unchanged; the annotation allows null.
        return ((LayoutDeviceRegisterContactWayOverseaBinding)ViewDataBinding.bind(component, view, R.layout.layout_device_register_contact_way_oversea));
    }
}

/*
 * Declares the data-binding type for the st_item_wifi_title layout, with a single title TextView
 * and one bindable String, titleString. getTitleString only returns the stored field. The abstract
 * setTitleString is left to the subclass, which must store the value and refresh the view. Every
 * static inflate and bind overload ends in a ViewDataBinding helper called with this layout's id,
 * passing the default component when none is supplied.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.setting.R;

public abstract class StItemWifiTitleBinding extends ViewDataBinding {
    @Bindable
    protected String mTitleString;

    @NonNull
    public final TextView title;

    protected StItemWifiTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    /**
     * Implementations store the value in mTitleString and request a rebind so the title text
     * updates.
     */
    public abstract void setTitleString(@Nullable String titleString);

    @Nullable
    public String getTitleString() {
        return mTitleString;
    }

    @NonNull
    public static StItemWifiTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StItemWifiTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal attaches the view to root only when attachToRoot is true and casts the
        // result to this type.
        return ViewDataBinding.<StItemWifiTitleBinding>inflateInternal(inflater, R.layout.st_item_wifi_title, root, attachToRoot, component);
    }

    @NonNull
    public static StItemWifiTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StItemWifiTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // No parent is given, so the view stays unattached and gets no container layout params.
        return ViewDataBinding.<StItemWifiTitleBinding>inflateInternal(inflater, R.layout.st_item_wifi_title, null, false, component);
    }

    public static StItemWifiTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StItemWifiTitleBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves to ViewDataBinding's static bind(Object, View, int); the cast requires a view
        // inflated from st_item_wifi_title.
        return (StItemWifiTitleBinding)bind(component, view, R.layout.st_item_wifi_title);
    }
}

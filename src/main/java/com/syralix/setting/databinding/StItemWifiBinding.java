/*
 * Declares the data-binding type for the st_item_wifi layout, exposing the title text, an
 * encryption icon, a Wi-Fi icon and one bindable String, titleString. getTitleString only reads
 * the stored field. The subclass's setTitleString is what stores a new value and schedules the
 * title text to update. Static inflate and bind overloads delegate to ViewDataBinding helpers for
 * this layout, using the default component when none is given.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.setting.R;

public abstract class StItemWifiBinding extends ViewDataBinding {
    @Bindable
    protected String mTitleString;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView wifiEncryptIv;

    @NonNull
    public final ImageView wifiIcon;

    protected StItemWifiBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, ImageView wifiEncryptIv, ImageView wifiIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.wifiEncryptIv = wifiEncryptIv;
        this.wifiIcon = wifiIcon;
    }

    /**
     * Implementations must store the value in mTitleString and request a rebind so the title view
     * shows it.
     */
    public abstract void setTitleString(@Nullable String titleString);

    @Nullable
    public String getTitleString() {
        return mTitleString;
    }

    @NonNull
    public static StItemWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StItemWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The view is attached to root only when attachToRoot is true; the result is cast to this
        // type.
        return ViewDataBinding.<StItemWifiBinding>inflateInternal(inflater, R.layout.st_item_wifi, root, attachToRoot, component);
    }

    @NonNull
    public static StItemWifiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StItemWifiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent, the view is created unattached and without container layout params.
        return ViewDataBinding.<StItemWifiBinding>inflateInternal(inflater, R.layout.st_item_wifi, null, false, component);
    }

    public static StItemWifiBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StItemWifiBinding bind(@NonNull View view, @Nullable Object component) {
        // Calls ViewDataBinding's static bind(Object, View, int) for this layout id. The cast
        // assumes the view was inflated from st_item_wifi.
        return (StItemWifiBinding)bind(component, view, R.layout.st_item_wifi);
    }
}

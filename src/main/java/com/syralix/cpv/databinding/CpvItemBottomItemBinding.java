/*
 * Declares the cpv bottom item's data binding with its name and current-value text views. The
 * public inflate and bind calls pass the default binding component to the deprecated overloads.
 * Those hand the layout id to ViewDataBinding, and the concrete subclass then comes from the
 * registered mappers.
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

public abstract class CpvItemBottomItemBinding extends ViewDataBinding {
    public final TextView name;
    public final TextView curValue;

    protected CpvItemBottomItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView name, TextView curValue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.name = name;
        this.curValue = curValue;
    }

    public static CpvItemBottomItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemBottomItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only if the mappers return a binding of this type for
        // cpv_item_bottom_item.
        return (CpvItemBottomItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_bottom_item, root, attachToRoot, component);
    }

    public static CpvItemBottomItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemBottomItemBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates unattached, with no parent to supply layout parameters.
        return (CpvItemBottomItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_bottom_item, null, false, component);
    }

    public static CpvItemBottomItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemBottomItemBinding bind(View view, Object component) {
        // This bind is ViewDataBinding's own, which picks the binding by layout id; the cast
        // expects the view to be this layout's root.
        return (CpvItemBottomItemBinding) bind(component, view, R.layout.cpv_item_bottom_item);
    }
}

/*
 * Provides the MagicIndicator of cpv_item_select_param_layout_old as a public field, with static
 * inflate and bind factories for that layout. The short overloads substitute DataBindingUtil's
 * default component and call the deprecated ones. Those have ViewDataBinding inflate the layout or
 * look up the binding for an existing view, then cast the result to this type. The subclass
 * constructor passes in the indicator it found under top_param_view.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemSelectParamLayoutOldBinding extends ViewDataBinding {
    /**
     * Same name as the RecyclerView field in CpvItemSelectParamLayoutBinding but a MagicIndicator
     * here, so callers cannot treat the two bindings alike.
     */
    public final MagicIndicator topParamView;

    protected CpvItemSelectParamLayoutOldBinding(Object _bindingComponent, View _root, int _localFieldCount, MagicIndicator topParamView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topParamView = topParamView;
    }

    public static CpvItemSelectParamLayoutOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamLayoutOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CpvItemSelectParamLayoutOldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_select_param_layout_old, root, attachToRoot, component);
    }

    public static CpvItemSelectParamLayoutOldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamLayoutOldBinding inflate(LayoutInflater inflater, Object component) {
        return (CpvItemSelectParamLayoutOldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_select_param_layout_old, null, false, component);
    }

    public static CpvItemSelectParamLayoutOldBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSelectParamLayoutOldBinding bind(View view, Object component) {
        // The layout id tells ViewDataBinding which binding class to create for view.
        return (CpvItemSelectParamLayoutOldBinding) bind(component, view, R.layout.cpv_item_select_param_layout_old);
    }
}

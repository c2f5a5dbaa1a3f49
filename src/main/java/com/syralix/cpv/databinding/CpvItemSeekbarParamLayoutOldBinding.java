/*
 * Exposes the three views of cpv_item_seekbar_param_layout_old as public fields and offers static
 * factories that inflate that layout or attach to a view that already holds it. The three-argument
 * inflate, the one-argument inflate and the one-argument bind fill in DataBindingUtil's default
 * component and forward to the deprecated overloads. Those overloads ask ViewDataBinding for the
 * binding of that layout and cast it to this type. The concrete subclass supplies the views
 * through the protected constructor.
 */
package com.syralix.cpv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jaygoo.widget.RangeSeekBar;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public abstract class CpvItemSeekbarParamLayoutOldBinding extends ViewDataBinding {
    public final TextView itemAuto;
    public final RangeSeekBar topParamSeekbar;
    /**
     * Typed MagicIndicator here, unlike the RecyclerView under the same id in
     * CpvItemSeekbarParamLayoutBinding, so the two bindings are not interchangeable.
     */
    public final MagicIndicator tickMarkView;

    protected CpvItemSeekbarParamLayoutOldBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemAuto, RangeSeekBar topParamSeekbar, MagicIndicator tickMarkView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemAuto = itemAuto;
        this.topParamSeekbar = topParamSeekbar;
        this.tickMarkView = tickMarkView;
    }

    public static CpvItemSeekbarParamLayoutOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSeekbarParamLayoutOldBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CpvItemSeekbarParamLayoutOldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_seekbar_param_layout_old, root, attachToRoot, component);
    }

    public static CpvItemSeekbarParamLayoutOldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSeekbarParamLayoutOldBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToRoot false inflates the layout detached, so its root gets no
        // layout params from a container.
        return (CpvItemSeekbarParamLayoutOldBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cpv_item_seekbar_param_layout_old, null, false, component);
    }

    public static CpvItemSeekbarParamLayoutOldBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CpvItemSeekbarParamLayoutOldBinding bind(View view, Object component) {
        return (CpvItemSeekbarParamLayoutOldBinding) bind(component, view, R.layout.cpv_item_seekbar_param_layout_old);
    }
}

/*
 * Fills CpvItemSeekbarParamLayoutOldBinding from an inflated view tree. mapBindings collects the
 * root and the views with ids item_auto, top_param_seekbar and tick_mark_view into a four-slot
 * array. The private constructor casts slots 1 to 3 into the base fields and keeps slot 0 as the
 * root layout. There are no variables or observed fields, so rebinding only resets a dirty flag
 * under the object's lock.
 */
package com.syralix.cpv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jaygoo.widget.RangeSeekBar;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

public class CpvItemSeekbarParamLayoutOldBindingImpl extends CpvItemSeekbarParamLayoutOldBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.item_auto, 1);
        sViewsWithIds.put(R.id.top_param_seekbar, 2);
        sViewsWithIds.put(R.id.tick_mark_view, 3);
    }

    public CpvItemSeekbarParamLayoutOldBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CpvItemSeekbarParamLayoutOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third slot is cast to MagicIndicator, so the view under tick_mark_view must be that
        // class or construction fails.
        super(bindingComponent, root, 0, (TextView) bindings[1], (RangeSeekBar) bindings[2], (MagicIndicator) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tagging the root lets the static bind methods find this binding again for the same view
        // instead of building a new one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}

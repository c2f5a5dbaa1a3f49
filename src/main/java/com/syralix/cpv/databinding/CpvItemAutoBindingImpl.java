package com.syralix.cpv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

/**
 * Concrete binding for cpv_item_auto. It pulls the root frame layout and the auto image view out
 * of the inflated tree and passes the image view to the base class. It has no variables or
 * observed fields, so the dirty flag only records that one empty binding pass is pending.
 * executeBindings clears that flag.
 */
public class CpvItemAutoBindingImpl extends CpvItemAutoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the auto id to slot 1 of the bindings array; slot 0 holds the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.auto, 1);
    }

    public CpvItemAutoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 2 slots, root first, then the auto image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CpvItemAutoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared so that setRootTag can then attach this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the -1L set above with 1L, marking one pass as pending, and requestRebind
        // schedules it.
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
        // Reports success for any id and value without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting to zero makes hasPendingBindings false until invalidateAll runs again; no view
        // property is written.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}

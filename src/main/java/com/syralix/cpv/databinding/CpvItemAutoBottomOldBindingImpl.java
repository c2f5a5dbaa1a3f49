package com.syralix.cpv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

/**
 * Concrete binding for cpv_item_auto_bottom_old. It has the same structure as the other auto
 * items: the root frame layout sits in slot 0 and the auto image view in slot 1. The dirty flag is
 * set by invalidateAll, read by hasPendingBindings and cleared by executeBindings. All three touch
 * it under a lock on this object, so calls from different threads see one value.
 */
public class CpvItemAutoBottomOldBindingImpl extends CpvItemAutoBottomOldBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    static {
        // Only the auto id is registered, so mapBindings fills slot 1 with that image view.
        sViewsWithIds.put(R.id.auto, 1);
    }

    public CpvItemAutoBottomOldBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root frame layout and the auto image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CpvItemAutoBottomOldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clearing the tag lets setRootTag then record this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1L rather than -1L, so one pending pass is requested at construction.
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
        // Any variable id is accepted and ignored; the return value is always true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No bindings are applied; the pass only resets the flag to zero.
            this.mDirtyFlags = 0L;
        }
    }
}

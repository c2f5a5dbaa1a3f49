package com.syralix.cpv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.R;

/**
 * Concrete binding for cpv_item_auto_bottom. It maps the inflated tree into a two-slot array,
 * stores the root frame layout, and gives the auto image view to the base class. The dirty flag
 * has one meaningful bit: invalidateAll sets it and executeBindings clears it. With no variables
 * or observed fields, no view is ever updated.
 */
public class CpvItemAutoBottomBindingImpl extends CpvItemAutoBottomBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Static lookup from view id to array slot, filled once in the static block below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.auto, 1);
    }

    public CpvItemAutoBottomBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 2 covers the root at index 0 and the auto image view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CpvItemAutoBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FrameLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1L, over the -1L written above, and asks for a rebind.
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
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered, so no change can dirty this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears every dirty bit under the same lock that invalidateAll and hasPendingBindings
        // use.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}

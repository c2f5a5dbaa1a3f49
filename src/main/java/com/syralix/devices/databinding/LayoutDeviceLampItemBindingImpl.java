/*
 * Concrete binding for the lamp item layout: it maps the inflated tree into a six-slot array,
 * passes each child and the root to the parent constructor, and then marks the binding dirty. With
 * no variables or expressions in the layout, rebinding only clears the dirty flag, so after the
 * first pass the views are left entirely to the caller.
 */
package com.syralix.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralix.devices.R;

public class LayoutDeviceLampItemBindingImpl extends LayoutDeviceLampItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids occupy slots 1 to 5; slot 0 holds the root.
        sViewsWithIds.put(R.id.device_icon, 1);
        sViewsWithIds.put(R.id.connect_type_iv, 2);
        sViewsWithIds.put(R.id.device_connect, 3);
        sViewsWithIds.put(R.id.device_title, 4);
        sViewsWithIds.put(R.id.device_sub_title, 5);
    }

    public LayoutDeviceLampItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutDeviceLampItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as deviceLampItem, so that field and the root view are the same
        // ConstraintLayout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The tag is cleared through the inherited field, since this class keeps no separate root
        // reference.
        this.deviceLampItem.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 set, so a rebind is pending until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the lock so a change from invalidateAll on another thread is
            // seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, this only resets the flags, which ends any pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

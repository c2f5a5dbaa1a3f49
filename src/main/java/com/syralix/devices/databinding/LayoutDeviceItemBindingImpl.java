/*
 * Binds the device-list item layout, whose root is a ConstraintLayout holding two image views and
 * three text views, and passes those children to its parent class. The constructor maps the view
 * tree once into an array, hands the children to the parent and keeps the root, then marks
 * everything dirty. The layout has no variables or expressions, so a rebind only clears the dirty
 * flag and the binding's work ends after creation and one empty pass.
 */
package com.syralix.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralix.devices.R;

public class LayoutDeviceItemBindingImpl extends LayoutDeviceItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to its slot in the array filled by mapBindings; slot 0 is left for the
        // root, so these ids take slots 1 to 5.
        sViewsWithIds.put(R.id.device_icon, 1);
        sViewsWithIds.put(R.id.connect_type_iv, 2);
        sViewsWithIds.put(R.id.device_connect, 3);
        sViewsWithIds.put(R.id.device_title, 4);
        sViewsWithIds.put(R.id.device_sub_title, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LayoutDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 covers the root plus the five mapped views, one more than the highest slot,
        // 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: slot 2 (connect_type_iv)
        // is passed first and slot 1 (device_icon) third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once the view is captured; setRootTag then links root back to
        // this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves only flag 0x1 set, so hasPendingBindings reports true until the first
        // executeBindings.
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
            // Any nonzero flag means a rebind is still owed.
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
            // Nothing in the layout depends on data, so executing bindings just clears the flags
            // under the same lock invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the bottom-control layout. The id table places the left image, the param view, the
 * recycler and the shutter in slots 1 to 4, and the root goes in slot 0. The constructor hands all
 * five views to the parent in the parent's parameter order, not in slot order. It then clears the
 * root's plain tag, registers the binding on the root and schedules a first rebind. There are no
 * variables or observed fields, so a rebind only clears the dirty flags.
 */
package com.syralix.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralix.devices.R;

public class LayoutBottomControlBindingImpl extends LayoutBottomControlBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_control_left_view, 1);
        sViewsWithIds.put(R.id.pro_param_view, 2);
        sViewsWithIds.put(R.id.rv_bottom_control, 3);
        sViewsWithIds.put(R.id.shutter_view, 4);
    }

    public LayoutBottomControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutBottomControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.syralix.cpv.pro.ProParamView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.syralix.devices.detail.view.OneTabRecyclerView) bindings[3]
            , (com.syralix.devices.detail.view.shutter.ShutterView) bindings[4]
            );
        // There is no private root field in this class. The root is the public rootLayout from
        // slot 0, so its tag is cleared through that field.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Nothing is observed, so no field change can ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

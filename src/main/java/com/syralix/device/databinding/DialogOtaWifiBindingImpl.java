/*
 * Implements the OTA Wi-Fi dialog binding. It maps the inflated tree into an array of views and
 * tracks which inputs changed in a bitmask guarded by the instance lock. That mask drives when the
 * adapter is pushed into the Wi-Fi list. setAdapter and invalidateAll set bits and request a
 * rebind. executeBindings later takes and clears the bits under the lock and applies the current
 * adapter if either bit was set.
 */
package com.syralix.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralix.device.BR;
import com.syralix.device.R;

public class DialogOtaWifiBindingImpl extends DialogOtaWifiBinding {

    /**
     * This is null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings fills. The slots line up with the
     * indices used in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slot 1 is the list, both found through their layout tags, so
        // numbering of id-only views starts at 2.
        sViewsWithIds.put(R.id.tv_dialog_title, 2);
        sViewsWithIds.put(R.id.tv_dialog_message, 3);
        sViewsWithIds.put(R.id.tv_wifi_name, 4);
        sViewsWithIds.put(R.id.et_wifi_name, 5);
        sViewsWithIds.put(R.id.btn_select_wifi, 6);
        sViewsWithIds.put(R.id.tv_name_tip, 7);
        sViewsWithIds.put(R.id.tv_wifi_pwd, 8);
        sViewsWithIds.put(R.id.et_wifi_pwd, 9);
        sViewsWithIds.put(R.id.btn_hint_pwd, 10);
        sViewsWithIds.put(R.id.tv_common_tip, 11);
        sViewsWithIds.put(R.id.layout_btn, 12);
        sViewsWithIds.put(R.id.btn_negative, 13);
        sViewsWithIds.put(R.id.btn_positive, 14);
        sViewsWithIds.put(R.id.layout_loading, 15);
        sViewsWithIds.put(R.id.loading, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the tree once and fills a 17-slot array (indices 0 to 16) covering every
     * view in sViewsWithIds plus the two tagged views.
     */
    public DialogOtaWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogOtaWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable objects are watched. Each cast reads the slot
        // registered for that id, for example btn_hint_pwd was put at 10 and so becomes
        // btnHintPwd.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags that mapBindings used to locate these views are cleared once the views have
        // been found.
        this.mboundView0.setTag(null);
        this.rvWifi.setTag(null);
        // This stores the binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // invalidateAll sets the full-refresh bit so that the first executeBindings applies the
        // adapter, even if it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces rather than combines the mask, and that is enough because
                // executeBindings treats either bit the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind has been requested but has not yet run executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the adapter variable is known here. Any other id returns false, and a value of the
        // wrong type throws ClassCastException in the cast.
        if (BR.adapter == variableId) {
            setAdapter((com.syralix.cleanadapter.CleanAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.syralix.cleanadapter.CleanAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x1 records that the adapter changed. It is set under the same lock that
            // executeBindings uses to take the bits.
            mDirtyFlags |= 0x1L;
        }
        // This announces the change to any observers registered for the adapter property id, then
        // schedules the rebind.
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock. A setAdapter arriving after
            // this sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syralix.cleanadapter.CleanAdapter adapter = mAdapter;
        // Mask 0x3 covers both bits. A pass after only setAdapter (0x1) or only invalidateAll
        // (0x2) gives a non-zero result and calls setAdapter on the list, while a pass with no
        // bits set leaves it unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            this.rvWifi.setAdapter(adapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}

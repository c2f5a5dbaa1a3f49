/*
 * Binds fragment_home's four variables to its views. Each setter stores its value, sets its own
 * bit in mDirtyFlags and asks for a rebind. executeBindings takes the bits and updates only the
 * views whose variables changed. Bit 0x10 means rebind everything; invalidateAll sets it and every
 * check in executeBindings includes it.
 */
package com.syralix.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralix.devices.BR;
import com.syralix.devices.R;

/**
 * Binding for fragment_home: the list shows while showDeviceList is true, the scanning text while
 * showScanning is true; the "more devices" listener sits on the guide text.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    /**
     * The layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.search_device, 2);
        sViewsWithIds.put(R.id.scanning, 3);
        sViewsWithIds.put(R.id.end_scan_to_guide, 4);
        sViewsWithIds.put(R.id.item_list, 5);
        sViewsWithIds.put(R.id.select_device_layout, 6);
        sViewsWithIds.put(R.id.select_device_4701, 7);
        sViewsWithIds.put(R.id.select_device_4702, 8);
    }

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the order of the superclass constructor's parameters. Each slot number
        // matches the id put at it in the static block.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (com.syralix.devices.scan.SearchDeviceView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (com.hjq.bar.TitleBar) bindings[1]
            );
        ((android.view.View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass applies all four variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-bits starting value with the single everything bit, 0x10.
                mDirtyFlags = 0x10L;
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
        // Routes a value by its variable id. An unknown id stores nothing and returns false.
        boolean variableSet = true;
        if (BR.showScanning == variableId) {
            setShowScanning((java.lang.Boolean) variable);
        }
        else if (BR.showDeviceList == variableId) {
            setShowDeviceList((java.lang.Boolean) variable);
        }
        else if (BR.moreDeviceClickListener == variableId) {
            setMoreDeviceClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.syralix.cleanadapter.CleanAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The same pattern holds for all four setters. Bit 0x1 is showScanning, 0x2 is showDeviceList,
     * 0x4 is the listener and 0x8 is the adapter.
     */
    public void setShowScanning(@Nullable java.lang.Boolean ShowScanning) {
        this.mShowScanning = ShowScanning;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showScanning);
        super.requestRebind();
    }
    public void setShowDeviceList(@Nullable java.lang.Boolean ShowDeviceList) {
        this.mShowDeviceList = ShowDeviceList;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showDeviceList);
        super.requestRebind();
    }
    public void setMoreDeviceClickListener(@Nullable android.view.View.OnClickListener MoreDeviceClickListener) {
        this.mMoreDeviceClickListener = MoreDeviceClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.moreDeviceClickListener);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.syralix.cleanadapter.CleanAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a setter called during the pass marks
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x11 is 0x1 or 0x10. For example, setShowScanning(true) leaves 0x1, so only this check
        // passes and the scanning text becomes visible. safeUnbox turns null into false, which
        // hides the view.
        if ((dirtyFlags & 0x11L) != 0) {
            this.scanning.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(mShowScanning) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.itemList.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(mShowDeviceList) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x14 is the listener's bit 0x4 plus the everything bit.
        if ((dirtyFlags & 0x14L) != 0) {
            this.endScanToGuide.setOnClickListener(mMoreDeviceClickListener);
        }
        // 0x18 is the adapter's bit 0x8 plus the everything bit. A null adapter is passed to the
        // list as is.
        if ((dirtyFlags & 0x18L) != 0) {
            this.itemList.setAdapter(mAdapter);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

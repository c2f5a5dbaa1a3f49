/*
 * Concrete binding for a search result row: it pushes the title variable into titleTv and routes
 * clicks on the whole row to the item click listener, passing along the current device. Each
 * setter stores its value, sets its own bit in mDirtyFlags, notifies observers and requests a
 * rebind; executeBindings then takes and clears the flags under the lock and updates only the
 * views whose bits are set. The click listener object is built once in the constructor and
 * attached only on a full rebind, while the device and listener are read fresh at click time, so
 * changing either needs no view update.
 */
package com.syralix.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syralix.devices.BR;
import com.syralix.devices.R;

/**
 * Implementing the callback interface lets one listener object forward row clicks to
 * _internalCallbackOnClick.
 */
public class SearchDeviceItemBindingImpl extends SearchDeviceItemBinding implements com.syralix.devices.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the two images are mapped by id; titleTv takes slot 1 and the root slot 0 without
        // entries here, so these ids get slots 2 and 3.
        sViewsWithIds.put(R.id.camara_iv, 2);
        sViewsWithIds.put(R.id.bluetooth_iv, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Built once and reused; each full rebind sets this same object again rather than a new
     * listener.
     */
    private final android.view.View.OnClickListener mCallback10;

    public SearchDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root, title, camara_iv image and bluetooth image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to bluetoothIv, slot 2 to camaraIv and slot 1 to titleTv, matching the id
        // map above.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleTv.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnClick on each click; this class has a
        // single click source, so the id is not checked there.
        mCallback10 = new com.syralix.devices.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit: executeBindings then sets the title and attaches the
                // row click listener.
                mDirtyFlags = 0x8L;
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
        // Each BR id routes to its typed setter through a cast, so a value of the wrong type
        // throws ClassCastException.
        if (BR.deviceInfo == variableId) {
            setDeviceInfo((com.clj.fastble.data.BleDevice) variable);
        }
        else if (BR.deviceTitle == variableId) {
            setDeviceTitle((java.lang.String) variable);
        }
        else if (BR.itemClickListener == variableId) {
            setItemClickListener((com.syralix.devices.scan.SearchDeviceClickListener) variable);
        }
        else {
            // False tells the caller this layout has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable com.clj.fastble.data.BleDevice DeviceInfo) {
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            // Bit 0 marks the device as changed; it triggers a rebind, but no view reads it.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding learn that deviceInfo was replaced.
        notifyPropertyChanged(BR.deviceInfo);
        super.requestRebind();
    }
    @Override
    public void setDeviceTitle(@Nullable java.lang.String DeviceTitle) {
        this.mDeviceTitle = DeviceTitle;
        synchronized(this) {
            // Bit 1 marks the title as changed; executeBindings tests it through the 0xa mask.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.deviceTitle);
        super.requestRebind();
    }
    @Override
    public void setItemClickListener(@Nullable com.syralix.devices.scan.SearchDeviceClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // Bit 2 marks the listener; like the device bit, no view depends on it, since clicks
            // read the field directly.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, so a setter running during this pass sets
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.clj.fastble.data.BleDevice deviceInfo = mDeviceInfo;
        java.lang.String deviceTitle = mDeviceTitle;
        com.syralix.devices.scan.SearchDeviceClickListener itemClickListener = mItemClickListener;
        // 0xa is the title bit 0x2 plus the full-rebind bit 0x8: after setDeviceTitle alone, 0x2 &
        // 0xa = 0x2 and the text updates, while after setDeviceInfo alone, 0x1 & 0xa = 0 and
        // titleTv is left as it is.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, deviceTitle);
        }
        // Only a full rebind attaches the listener, since mCallback10 never changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(mCallback10);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time, so the latest device and listener are used even before any rebind.
        com.clj.fastble.data.BleDevice deviceInfo = mDeviceInfo;
        com.syralix.devices.scan.SearchDeviceClickListener itemClickListener = mItemClickListener;
        // itemClickListener != null
        boolean itemClickListenerJavaLangObjectNull = false;

        // With no listener the click is ignored; a null device is still passed on when a listener
        // exists.
        itemClickListenerJavaLangObjectNull = (itemClickListener) != (null);
        if (itemClickListenerJavaLangObjectNull) {
            itemClickListener.onItemClick(deviceInfo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceInfo
        flag 1 (0x2L): deviceTitle
        flag 2 (0x4L): itemClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}

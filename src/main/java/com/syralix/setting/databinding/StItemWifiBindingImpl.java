/*
 * Implements the Wi-Fi item binding and copies titleString into the title TextView. The
 * constructor maps four views into slots: the root ConstraintLayout at 0 and the title at 1, with
 * the Wi-Fi icon at 2 and the encryption icon at 3 from sViewsWithIds. Two dirty bits drive
 * updates: bit 0x1 for titleString changes and bit 0x2 for full invalidation. executeBindings
 * takes and clears the bits under a lock, then writes the text if either bit was set.
 */
package com.syralix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syralix.setting.BR;
import com.syralix.setting.R;

public class StItemWifiBindingImpl extends StItemWifiBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the two icons are listed; the title still receives slot 1 from mapBindings even
        // though it is absent here.
        sViewsWithIds.put(R.id.wifi_icon, 2);
        sViewsWithIds.put(R.id.wifi_encrypt_iv, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public StItemWifiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 sizes the bindings array: root, title and the two icons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StItemWifiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order: title, encryption icon, Wi-Fi icon. The two icon
        // slots are therefore swapped relative to their id order.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[3]
            , (ImageView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags on the root and title are cleared after mapping, and setRootTag then attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 replaces any earlier bits. Because executeBindings masks with
                // 0x3, the title is written on the next pass even if setTitleString was never
                // called, and in that case it writes null.
                mDirtyFlags = 0x2L;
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
        // Only BR.titleString is accepted; any other id returns false so the caller knows the
        // variable is not part of this layout.
        if (BR.titleString == variableId) {
            // A value that is not a String makes this cast throw a ClassCastException.
            setTitleString((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleString(@Nullable String TitleString) {
        this.mTitleString = TitleString;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 bit. A title change therefore never cancels a full rebind
            // that is already queued.
            mDirtyFlags |= 0x1L;
        }
        // Listeners watching this binding as an Observable are notified first, then requestRebind
        // schedules executeBindings.
        notifyPropertyChanged(BR.titleString);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock. A setter running during
            // the bind then sets a fresh bit for the next pass instead of losing its update.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the flags are cleared, so a title set after this point triggers
        // another pass.
        String titleString = mTitleString;

        // Example: after only setTitleString, the flags are 0x1 and 0x1 & 0x3 = 0x1; after
        // invalidateAll they are 0x2 and 0x2 & 0x3 = 0x2. Both are nonzero, so both write the
        // text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.title, titleString);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout observes no fields, so no field change ever triggers a rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleString
        flag 1 (0x2L): null
    flag mapping end*/
}

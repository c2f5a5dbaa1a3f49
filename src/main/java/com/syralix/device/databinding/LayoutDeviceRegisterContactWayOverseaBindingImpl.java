/*
 * Fills four TextViews that have no ids with region-and-email text built from string resources.
 * The static block assigns binding slots 5 to 9 to the views that have ids. The public constructor
 * asks mapBindings for all 10 slots and hands the id'd views to the superclass, while the private
 * constructor keeps slots 0 to 4 for itself. A dirty-flag bit links the steps: invalidateAll sets
 * the bit and requests a rebind, and executeBindings clears it under the object's lock and writes
 * the texts. The class holds no variables and observes no fields.
 */
package com.syralix.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.syralix.device.R;

public class LayoutDeviceRegisterContactWayOverseaBindingImpl extends LayoutDeviceRegisterContactWayOverseaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    static {
        sIncludes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Slots 0 to 4 go to the root and the four expression-bound TextViews, so views found by
        // id start at slot 5.
        viewsWithIds.put(R.id.tv_num_1, 5);
        LayoutDeviceRegisterContactWayOverseaBindingImpl.sViewsWithIds.put(R.id.tv_email_title, 6);
        LayoutDeviceRegisterContactWayOverseaBindingImpl.sViewsWithIds.put(R.id.tv_num_2, 7);
        LayoutDeviceRegisterContactWayOverseaBindingImpl.sViewsWithIds.put(R.id.tv_official_website_title, 8);
        LayoutDeviceRegisterContactWayOverseaBindingImpl.sViewsWithIds.put(R.id.tv_official_website_desc, 9);
    }

    public LayoutDeviceRegisterContactWayOverseaBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the total slot count, indices 0 to 9, and it must cover the highest slot placed in
        // sViewsWithIds.
        this(bindingComponent, root, LayoutDeviceRegisterContactWayOverseaBindingImpl.mapBindings(bindingComponent, root, 10, LayoutDeviceRegisterContactWayOverseaBindingImpl.sIncludes, LayoutDeviceRegisterContactWayOverseaBindingImpl.sViewsWithIds));
    }

    private LayoutDeviceRegisterContactWayOverseaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order follows the superclass parameters: slot 6 is tvEmailTitle, 5 is tvNum1, 7
        // is tvNum2, 9 is tvOfficialWebsiteDesc and 8 is tvOfficialWebsiteTitle. localFieldCount
        // is 0 because nothing is observed.
        super(bindingComponent, root, 0, TextView.class.cast(bindings[6]), TextView.class.cast(bindings[5]), TextView.class.cast(bindings[7]), TextView.class.cast(bindings[9]), TextView.class.cast(bindings[8]));
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Tags the root with this binding, so a later lookup of the root's binding finds this
        // instance.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag executeBindings reads, so assigning it marks everything for
            // rebinding.
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag value means executeBindings still has work to do.
            boolean pending = this.mDirtyFlags == 0 ? false : true;
            return pending;
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Stores nothing and returns true for every id.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and clearing under the lock means an invalidateAll that runs after this
            // point sets the flag again for the next pass, so the request is not lost.
            this.mDirtyFlags = 0;
        }

        // Right after construction the flag is 1, so all four texts are written; later passes skip
        // this block until invalidateAll runs again.
        if((dirtyFlags & 1) != 0) {
            // Each text joins a region string, the separator string and an email string, in that
            // order; mboundView2 to mboundView4 repeat this with their own region and email
            // resources.
            TextViewBindingAdapter.setText(this.mboundView1, this.mboundView1.getResources().getString(com.syralix.constant.R.string.syralix_constant_region_us) + this.mboundView1.getResources().getString(com.syralix.constant.R.string.syralix_constant_email_separator) + this.mboundView1.getResources().getString(com.syralix.constant.R.string.syralix_constant_email_us));
            TextViewBindingAdapter.setText(this.mboundView2, this.mboundView2.getResources().getString(com.syralix.constant.R.string.syralix_constant_region_eu) + this.mboundView2.getResources().getString(com.syralix.constant.R.string.syralix_constant_email_separator) + this.mboundView2.getResources().getString(com.syralix.constant.R.string.syralix_constant_email_eu));
            TextViewBindingAdapter.setText(this.mboundView3, this.mboundView3.getResources().getString(com.syralix.constant.R.string.syralix_constant_region_ap) + this.mboundView3.getResources().getString(com.syralix.constant.R.string.syralix_constant_email_separator) + this.mboundView3.getResources().getString(com.syralix.constant.R.string.syralix_constant_email_ap));
            TextViewBindingAdapter.setText(this.mboundView4, this.mboundView4.getResources().getString(com.syralix.constant.R.string.syralix_constant_region_public) + this.mboundView4.getResources().getString(com.syralix.constant.R.string.syralix_constant_email_separator) + this.mboundView4.getResources().getString(com.syralix.constant.R.string.syralix_constant_email_pb));
        }
    }
}

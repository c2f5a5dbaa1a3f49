/*
 * Binds the settings fragment layout, which is a root LinearLayout holding a title bar and a
 * RecyclerView, to one adapter variable. The constructor sorts the inflated views into a
 * three-slot array, passes the title bar and list to the parent class and marks the whole binding
 * dirty. Calling setAdapter, or setVariable with BR.adapter, stores the adapter, raises a dirty
 * bit and schedules a rebind. executeBindings later takes and clears the bits under the object's
 * lock and applies the stored adapter to the RecyclerView.
 */
package com.syralix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralix.setting.BR;
import com.syralix.setting.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps layout ids to slots in the array that mapBindings returns. Slot 0 is always the root,
    // so the title bar goes to slot 1 and the list to slot 2, matching the casts in the private
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.setting_rv, 2);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 3 is the root plus the two mapped views, and it has to cover the highest slot
    // index, which is 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hjq.bar.TitleBar) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root, so the view no longer carries that
    // marker once it is bound.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means "rebind everything". Assigning it replaces any pending bits, including the
      // all-ones start value of the field.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other id leaves the state untouched and returns false, so a caller can tell that the
    // variable was not applied.
    if (BR.adapter == variableId) {
      setAdapter((com.syralix.cleanadapter.CleanAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAdapter(@Nullable com.syralix.cleanadapter.CleanAdapter adapter) {
    this.mAdapter = adapter;
    synchronized(this) {
      // Bit 0x1 records a change to the adapter only. For example, flags of 0 become 0x1, and
      // executeBindings then finds that 0x1 & 0x3 is nonzero.
      mDirtyFlags |= 0x1L;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.syralix.cleanadapter.CleanAdapter adapter = mAdapter;
    // The mask 0x3 covers both the adapter bit and the full-rebind bit. After invalidateAll the
    // RecyclerView therefore also receives the current adapter, even when that adapter is null.
    if ((dirtyFlags & 0x3L) != 0) {
      this.settingRv.setAdapter(adapter);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for activity_debug. The constructor maps the view tree into a six-slot array,
 * hands the typed views to the base class, then marks everything dirty. setAdapter records the
 * adapter and sets a dirty bit. executeBindings later clears the flags and, if a relevant bit was
 * set, gives the adapter to settingRv, so the RecyclerView changes only during a bind pass.
 */
package com.syralix.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.debug.BR;
import com.syralix.debug.R;

public class ActivityDebugBindingImpl extends ActivityDebugBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Views found by id fill slots 2 to 5; slot 0, the root LinearLayout, and slot 1, the
    // RecyclerView, are not in this table, and the constructor clears their tags after mapping.
    sViewsWithIds.put(R.id.titleBar, 2);
    sViewsWithIds.put(R.id.debug_xlog, 3);
    sViewsWithIds.put(R.id.debug_http, 4);
    sViewsWithIds.put(R.id.debug_bitrate, 5);
  }

  private final LinearLayout mboundView0;

  /**
   * Bit 0x1 marks an adapter change and bit 0x2 a full invalidate; the start value -1 has every
   * bit set, so a pass is pending before the first bind.
   */
  private long mDirtyFlags = -1L;

  public ActivityDebugBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityDebugBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[5]
        , (Button) bindings[4]
        , (Button) bindings[3]
        , (RecyclerView) bindings[1]
        , (TitleBar) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // The tags on the root LinearLayout and the RecyclerView are cleared once those views are
    // mapped, before setRootTag tags the root.
    this.mboundView0.setTag(null);
    this.settingRv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value is assigned rather than OR-ed, so pending bits are replaced by 0x2;
        // executeBindings still reapplies the adapter because its mask 0x3 covers that bit.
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      // Any id other than BR.adapter returns false, which tells the caller this layout has no such
      // variable.
      if (BR.adapter == variableId) {
        setAdapter((CleanAdapter) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setAdapter(CleanAdapter Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners are told the adapter property changed, then requestRebind schedules
    // executeBindings.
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
      // Flags are copied and reset under the lock, so a setAdapter that runs during the pass sets
      // fresh bits and gets a pass of its own.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CleanAdapter adapter = mAdapter;
    // Example: after setAdapter alone dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the list
    // receives the adapter; with dirtyFlags 0 the list is left unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
      this.settingRv.setAdapter(adapter);
    }
  }
}

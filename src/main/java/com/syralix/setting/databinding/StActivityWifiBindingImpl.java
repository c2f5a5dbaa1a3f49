/*
 * Concrete binding for st_activity_wifi whose one job is to map isIq onto the visibility of
 * ivStIq. setIsIq sets bit 0x1 and invalidateAll sets bit 0x2 in mDirtyFlags under the object's
 * lock, and each requests a rebind. executeBindings takes and clears the bits and, if either is
 * set, applies the current mIsIq.
 */
package com.syralix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralix.setting.BR;
import com.syralix.setting.R;

public class StActivityWifiBindingImpl extends StActivityWifiBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.iv_st_iq, 2);
    sViewsWithIds.put(R.id.st_version_name, 3);
    sViewsWithIds.put(R.id.st_version_name_new, 4);
    sViewsWithIds.put(R.id.st_iq_version_name, 5);
    sViewsWithIds.put(R.id.st_iq_version_name_new, 6);
    sViewsWithIds.put(R.id.st_loading_iv, 7);
    sViewsWithIds.put(R.id.st_update_tv, 8);
    // Slots 1 to 9 follow the root in slot 0; the private constructor's casts follow this
    // numbering, so an id moved here must move there too.
    sViewsWithIds.put(R.id.st_pb, 9);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public StActivityWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Ten slots: the root plus nine views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private StActivityWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.hjq.bar.TitleBar) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.ProgressBar) bindings[9]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // The value is cast to Boolean and unboxed for setIsIq, so null throws NullPointerException
    // and a non-Boolean throws ClassCastException; other ids return false.
    if (BR.isIq == variableId) {
      setIsIq((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsIq(boolean isIq) {
    this.mIsIq = isIq;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.isIq);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing together under the lock keeps a setIsIq made during the pass from being
    // dropped; its bit is set anew and another pass follows.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean isIq = mIsIq;
    // Example: setIsIq(true) leaves flags 0x1, which meets the 0x3 mask, so ivStIq becomes
    // VISIBLE; with false it becomes GONE and takes no space in the layout.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivStIq.setVisibility(isIq ? android.view.View.VISIBLE : android.view.View.GONE);
    }
  }

  /**
   * All bits stay set from field initialization until the constructor's invalidateAll replaces
   * them with 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

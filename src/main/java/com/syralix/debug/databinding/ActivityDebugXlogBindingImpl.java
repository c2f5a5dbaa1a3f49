/*
 * Concrete binding for activity_debug_xlog, which has no variables. The constructor maps four
 * views, passes three of them to the base class and clears the root LinearLayout's tag. Its single
 * dirty bit only records that a bind pass is pending, and executeBindings clears that bit without
 * touching any view.
 */
package com.syralix.debug.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.syralix.debug.R;

public class ActivityDebugXlogBindingImpl extends ActivityDebugXlogBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root and slots 1 to 3 follow these ids; the constructor casts each slot to a
    // fixed widget type, so this table and those casts must change together.
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.xlog_inner_file, 2);
    sViewsWithIds.put(R.id.copy_file, 3);
  }

  private final LinearLayout mboundView0;

  /**
   * Starts at -1 so hasPendingBindings reports true until the first bind pass.
   */
  private long mDirtyFlags = -1L;

  public ActivityDebugXlogBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityDebugXlogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (Button) bindings[3]
        , (TitleBar) bindings[1]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag this binding uses.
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Resetting the flags under the lock makes hasPendingBindings return false once the pass has
    // run.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

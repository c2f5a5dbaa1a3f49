/*
 * Concrete binding for the dark center popup, a layout with no data variables. A static table maps
 * each view id to a slot in a bindings array. The public constructor has mapBindings fill that
 * array from the view tree, and the private constructor hands the slots to the parent's view
 * fields. The dirty-flag methods keep the data-binding lifecycle running but bind nothing, so
 * executeBindings only clears the flag.
 */
package com.syralix.dialog.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syralix.dialog.R;

public class HdCenterPopupDialogDarkBindingImpl extends HdCenterPopupDialogDarkBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 8; slot 0 holds the root, which is why 9 is passed to mapBindings
   * as the array size.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.logo_iv, 1);
    sViewsWithIds.put(R.id.txt_dialog_title, 2);
    sViewsWithIds.put(R.id.txt_dialog_sub_title, 3);
    sViewsWithIds.put(R.id.txt_dialog_tip, 4);
    sViewsWithIds.put(R.id.box_custom, 5);
    sViewsWithIds.put(R.id.btn_selectNegative, 6);
    sViewsWithIds.put(R.id.btn_selectPositive, 7);
    sViewsWithIds.put(R.id.close, 8);
  }

  /**
   * Starts at -1, with all bits set, so a new binding reports pending bindings even before
   * invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public HdCenterPopupDialogDarkBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private HdCenterPopupDialogDarkBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot numbers must match sViewsWithIds: slot 5 is box_custom and goes to boxCustom, slot 1 is
    // logo_iv and goes to logoIv, and so on.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (ImageView) bindings[8]
        , (ImageView) bindings[1]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // There is only one dirty bit, and hasPendingBindings stays true until executeBindings
        // sets the flags back to 0.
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
    // Always false, because the layout has no variable id to accept.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}

/*
 * Concrete binding for st_dialog_ota_wifi: it finds the twelve views once and keeps the adapter of
 * wifiRv in step with the bindable adapter. Changes are recorded as bits in mDirtyFlags under the
 * object's lock: 0x1 for a new adapter and 0x2 for rebind all. requestRebind schedules
 * executeBindings, which takes and clears the bits and sets the adapter when either bit is
 * present.
 */
package com.syralix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralix.setting.BR;
import com.syralix.setting.R;

public class StDialogOtaWifiBindingImpl extends StDialogOtaWifiBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_et, 1);
    sViewsWithIds.put(R.id.name_select_tv, 2);
    sViewsWithIds.put(R.id.name_et_tip, 3);
    sViewsWithIds.put(R.id.pwd_tv, 4);
    sViewsWithIds.put(R.id.pwd_et, 5);
    sViewsWithIds.put(R.id.stPwdHintCb, 6);
    sViewsWithIds.put(R.id.commom_tip, 7);
    sViewsWithIds.put(R.id.wifi_rv, 8);
    sViewsWithIds.put(R.id.loading_layout, 9);
    sViewsWithIds.put(R.id.loading, 10);
    sViewsWithIds.put(R.id.btn_selectNegative, 11);
    // Slots 1 to 12 follow the root in slot 0; each number must match the cast at the same index
    // in the private constructor.
    sViewsWithIds.put(R.id.btn_selectPositive, 12);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public StDialogOtaWifiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots: the root plus twelve views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private StDialogOtaWifiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (android.widget.CheckBox) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets the rebind-all bit, so the first pass gives wifiRv the adapter held by then, possibly
    // null.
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
    // Only BR.adapter is accepted; any other id returns false with no change, and a value other
    // than a CleanAdapter throws ClassCastException.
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
      // OR keeps a pending 0x2, so flags 0x2 become 0x3; either way the pass makes the same single
      // setAdapter call.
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
    // Clearing inside the lock means a setAdapter during the pass raises 0x1 again and leads to
    // one more pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.syralix.cleanadapter.CleanAdapter adapter = mAdapter;
    if ((dirtyFlags & 0x3L) != 0) {
      this.wifiRv.setAdapter(adapter);
    }
  }

  /**
   * Every bit is set until invalidateAll in the constructor narrows the flags to 0x2.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}

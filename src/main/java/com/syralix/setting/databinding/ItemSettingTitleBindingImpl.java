/*
 * Binds the title row, which is a root LinearLayout plus one TextView, to the titleString
 * variable. Calling setTitleString, or setVariable with BR.titleString, stores the string, raises
 * dirty bit 0x1, notifies property listeners and schedules a rebind. executeBindings takes and
 * clears the bits under the object's lock and, when either bit is set, writes the string into the
 * TextView through TextViewBindingAdapter.setText.
 */
package com.syralix.setting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syralix.setting.BR;
import com.syralix.setting.R;

public class ItemSettingTitleBindingImpl extends ItemSettingTitleBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The title TextView goes to slot 1 of the two-slot array, which matches the cast in the
    // private constructor.
    sViewsWithIds.put(R.id.title, 1);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public ItemSettingTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemSettingTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 means "rebind everything". Because the constructor calls this, the first pass always
      // writes the text, even if no string was ever set.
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
    // Any other id leaves the state untouched and returns false.
    if (BR.titleString == variableId) {
      setTitleString((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitleString(@Nullable java.lang.String titleString) {
    this.mTitleString = titleString;
    synchronized(this) {
      // Raising bit 0x1 before requestRebind ensures that the scheduled pass finds a pending
      // change.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.titleString);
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
    // The string is read after the lock is released. A setter call that arrives after the flags
    // are cleared raises its bit again and schedules another pass.
    java.lang.String titleString = mTitleString;
    // For example, after only setTitleString the flags are 0x1, and 0x1 & 0x3 is 1, so the text is
    // set. After invalidateAll the flags are 0x2, which is also nonzero.
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, titleString);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Concrete binding for the search guide layout. It maps the views into five slots and passes four
 * of them to the parent. It keeps the root LinearLayout privately. The layout has no variables and
 * no observed fields, so a pass only clears the dirty flag.
 */
package com.syralix.devices.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.syralix.devices.R;

public class ActivitySearchGuideBindingImpl
  extends ActivitySearchGuideBinding
{
  /**
   * Null because this layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;
  /**
   * Root of the layout, held only here; no public field exposes it.
   */
  private final LinearLayout mboundView0;
  
  static
  {
    // Slot 0 is the root; the four id-bearing views take slots 1 to 4.
    sViewsWithIds.put(R.id.titleBar, 1);
    sViewsWithIds.put(R.id.search_guide_iv, 2);
    sViewsWithIds.put(R.id.search_guide_tv, 3);
    sViewsWithIds.put(R.id.search_guide_btn, 4);
  }
  
  public ActivitySearchGuideBindingImpl(DataBindingComponent component, View view)
  {
    this(component, view, mapBindings(component, view, 5, sIncludes, sViewsWithIds));
  }
  
  private ActivitySearchGuideBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    // localFieldCount 0, as nothing is observed. For example, slot 4 is search_guide_btn and
    // becomes searchGuideBtn.
    super(component, view, 0, (Button)bindings[4], (ImageView)bindings[2], (TextView)bindings[3], (TitleBar)bindings[1]);
    this.mboundView0 = ((LinearLayout)bindings[0]);
    // Clears the mapping tag so that setRootTag can store this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  protected void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
      return;
    }
  }
  
  public void invalidateAll()
  {
    synchronized (this)
    {
      // A single bit is enough, since there is only one kind of pending work.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  /**
   * Always false, because no observable fields are registered.
   */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  public boolean setVariable(int variableId, Object variable)
  {
    return true;
  }
}

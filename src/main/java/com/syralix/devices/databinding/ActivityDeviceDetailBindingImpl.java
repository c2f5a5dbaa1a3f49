/*
 * Concrete binding for the device detail layout. It maps the inflated view tree into a fixed array
 * of slots, passes those slots to the parent constructor, and keeps the bindings of the two
 * included layouts in step with its own. A long of dirty bits records pending work.
 * executeBindings only clears those bits and then runs the included bindings, because this layout
 * binds no variables of its own. Invalidation, pending-binding checks and lifecycle owner changes
 * are forwarded to both child bindings, so callers can treat the whole screen as one binding.
 */
package com.syralix.devices.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.syralix.devices.BR;
import com.syralix.devices.R;
import com.syralix.mplayer.media.IjkVideoView;

public class ActivityDeviceDetailBindingImpl
  extends ActivityDeviceDetailBinding
{
  /**
   * Declares that slot 0, the root, holds layout_scenes in slot 1 and layout_bottom_control in
   * slot 2; mapBindings uses this to create the child bindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts with every bit set, so a binding is pending from the moment of construction. Bit 0x1
   * marks a bottom control change, 0x2 a scenes change and 0x4 a full invalidation.
   */
  private long mDirtyFlags = -1L;
  
  static
  {
    // 15 is the slot count: root 0, the includes 1 and 2, and twelve views with ids in slots 3 to
    // 14. It must match the count passed to mapBindings.
    IncludedLayouts includes = new IncludedLayouts(15);
    sIncludes = includes;
    includes.setIncludes(0, new String[] { "layout_scenes", "layout_bottom_control" }, new int[] { 1, 2 }, new int[] { R.layout.layout_scenes, R.layout.layout_bottom_control });
    sViewsWithIds.put(R.id.detailBg, 3);
    sViewsWithIds.put(R.id.black_bg, 4);
    sViewsWithIds.put(R.id.video_view, 5);
    sViewsWithIds.put(R.id.rotate_button, 6);
    sViewsWithIds.put(R.id.titleBar, 7);
    sViewsWithIds.put(R.id.title_back, 8);
    sViewsWithIds.put(R.id.title_connect, 9);
    sViewsWithIds.put(R.id.title_audio, 10);
    sViewsWithIds.put(R.id.title_upgrade, 11);
    sViewsWithIds.put(R.id.title_more, 12);
    sViewsWithIds.put(R.id.ap_tip_area, 13);
    sViewsWithIds.put(R.id.controlTips, 14);
  }
  
  public ActivityDeviceDetailBindingImpl(DataBindingComponent component, View view)
  {
    // mapBindings walks the view tree once and fills a 15-slot Object array by the tables above,
    // which the private constructor then unpacks.
    this(component, view, mapBindings(component, view, 15, sIncludes, sViewsWithIds));
  }
  
  private ActivityDeviceDetailBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    // localFieldCount 2 matches the two children handled in onFieldChange. Casts follow the static
    // table; for example, slot 13 is ap_tip_area and becomes apTipArea, and slot 0 is the root
    // ConstraintLayout.
    super(component, view, 2, (FrameLayout)bindings[13], (View)bindings[4], (TextView)bindings[14], (ImageView)bindings[3], (LayoutBottomControlBinding)bindings[2], (ConstraintLayout)bindings[0], (ImageView)bindings[6], (LayoutScenesBinding)bindings[1], (ImageView)bindings[10], (ImageView)bindings[8], (LinearLayout)bindings[7], (ImageView)bindings[9], (ImageView)bindings[12], (ImageView)bindings[11], (IjkVideoView)bindings[5]);
    // Makes this binding the container of the include, so the child's rebind requests are routed
    // through this binding.
    setContainedBinding(this.deviceDetailBottomControl);
    // Drops the layout tag that mapping relied on. setRootTag then stores this binding on the root
    // so a later bind on the same view finds it.
    this.rootLayout.setTag(null);
    setContainedBinding(this.scenesLayout);
    setRootTag(view);
    // Marks everything dirty and schedules the first pass, which also reaches both children.
    invalidateAll();
  }
  
  /**
   * Only a whole-object change (BR._all) sets bit 0x1 and returns true; any other property id is
   * ignored and returns false.
   */
  private boolean onChangeDeviceDetailBottomControl(LayoutBottomControlBinding binding, int fieldId)
  {
    if (fieldId == BR._all) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x1;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Same rule as the bottom control, but it sets bit 0x2.
   */
  private boolean onChangeScenesLayout(LayoutScenesBinding binding, int fieldId)
  {
    if (fieldId == BR._all) {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x2;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Flags are cleared under the lock before the children run, so a change that arrives during
   * their pass sets a fresh bit rather than being wiped.
   */
  protected void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
    }
    executeBindingsOn(this.scenesLayout);
    executeBindingsOn(this.deviceDetailBottomControl);
  }
  
  public void invalidateAll()
  {
    synchronized (this)
    {
      // Bit 0x4 on its own stands for a full refresh and replaces any earlier bits, since
      // everything is redone anyway.
      this.mDirtyFlags = 4L;
    }
    this.scenesLayout.invalidateAll();
    this.deviceDetailBottomControl.invalidateAll();
    // Requested after both children are invalidated, so the scheduled pass sees their flags too.
    requestRebind();
  }
  
  /**
   * Pending if this binding or either child still has work; the checks stop at the first true.
   */
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    if (this.scenesLayout.hasPendingBindings()) {
      return true;
    }
    return this.deviceDetailBottomControl.hasPendingBindings();
  }
  
  /**
   * Local id 0 is the bottom control and 1 is the scenes; any other id returns false.
   */
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    if (localFieldId != 0)
    {
      if (localFieldId != 1) {
        return false;
      }
      return onChangeScenesLayout((LayoutScenesBinding)object, fieldId);
    }
    return onChangeDeviceDetailBottomControl((LayoutBottomControlBinding)object, fieldId);
  }
  
  /**
   * Passes the owner down so the includes observe under the same lifecycle as this screen.
   */
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner)
  {
    super.setLifecycleOwner(lifecycleOwner);
    this.scenesLayout.setLifecycleOwner(lifecycleOwner);
    this.deviceDetailBottomControl.setLifecycleOwner(lifecycleOwner);
  }
  
  /**
   * Accepts any variable id and value without storing either, since no variable is read anywhere
   * in this binding.
   */
  public boolean setVariable(int variableId, Object variable)
  {
    return true;
  }
}

/*
 * Concrete binding for the horizontal device detail layout. It maps the view tree into 17 slots,
 * hands them to the parent constructor, and forwards invalidation, pending checks and lifecycle
 * owner changes to the included scenes and bottom control bindings. This layout binds no variables
 * of its own, so a pass only clears the dirty bits and runs the two children. The slot order
 * differs from the portrait binding: audio, lamp and connect are 9, 10 and 11 here. Changes to a
 * slot number in the static block must be matched in the constructor casts.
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

import com.syralix.cpv.top.seekbar.ZoomSeekBar;
import com.syralix.devices.BR;
import com.syralix.devices.R;
import com.syralix.mplayer.media.IjkVideoView;

public class ActivityDeviceDetailHorizontalBindingImpl
  extends ActivityDeviceDetailHorizontalBinding
{
  /**
   * Declares that the root, slot 0, includes layout_scenes in slot 1 and layout_bottom_control in
   * slot 2.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * All bits set at construction. Bit 0x1 marks a bottom control change, 0x2 a scenes change and
   * 0x4 a full invalidation.
   */
  private long mDirtyFlags = -1L;
  
  static
  {
    // 17 slots: root, two includes and fourteen id-bearing views in slots 3 to 16. This must equal
    // the count given to mapBindings.
    IncludedLayouts includes = new IncludedLayouts(17);
    sIncludes = includes;
    includes.setIncludes(0, new String[] { "layout_scenes", "layout_bottom_control" }, new int[] { 1, 2 }, new int[] { R.layout.layout_scenes, R.layout.layout_bottom_control });
    sViewsWithIds.put(R.id.detailBg, 3);
    sViewsWithIds.put(R.id.black_bg, 4);
    sViewsWithIds.put(R.id.video_view, 5);
    sViewsWithIds.put(R.id.rotate_button, 6);
    sViewsWithIds.put(R.id.titleBar, 7);
    sViewsWithIds.put(R.id.title_back, 8);
    sViewsWithIds.put(R.id.title_audio, 9);
    sViewsWithIds.put(R.id.title_lamp, 10);
    sViewsWithIds.put(R.id.title_connect, 11);
    sViewsWithIds.put(R.id.title_upgrade, 12);
    sViewsWithIds.put(R.id.title_setting, 13);
    sViewsWithIds.put(R.id.ap_tip_area, 14);
    sViewsWithIds.put(R.id.controlTips, 15);
    sViewsWithIds.put(R.id.zoom_seekbar, 16);
  }
  
  public ActivityDeviceDetailHorizontalBindingImpl(DataBindingComponent component, View view)
  {
    // mapBindings fills the 17-slot array in a single walk of the view tree using the two static
    // tables.
    this(component, view, mapBindings(component, view, 17, sIncludes, sViewsWithIds));
  }
  
  private ActivityDeviceDetailHorizontalBindingImpl(DataBindingComponent component, View view, Object[] bindings)
  {
    // localFieldCount 2 covers the two children. Slots map by the table; for example, slot 16 is
    // zoom_seekbar and becomes zoomSeekbar, and slot 10 is title_lamp and becomes titleLamp.
    super(component, view, 2, (FrameLayout)bindings[14], (View)bindings[4], (TextView)bindings[15], (ImageView)bindings[3], (LayoutBottomControlBinding)bindings[2], (ConstraintLayout)bindings[0], (ImageView)bindings[6], (LayoutScenesBinding)bindings[1], (ImageView)bindings[9], (ImageView)bindings[8], (LinearLayout)bindings[7], (ImageView)bindings[11], (ImageView)bindings[10], (ImageView)bindings[13], (ImageView)bindings[12], (IjkVideoView)bindings[5], (ZoomSeekBar)bindings[16]);
    // Makes this binding the container of the include, so rebind requests from the child pass
    // through here.
    setContainedBinding(this.deviceDetailBottomControl);
    // Removes the mapping tag from the root; setRootTag then attaches this binding to the root
    // view for later lookups.
    this.rootLayout.setTag(null);
    setContainedBinding(this.scenesLayout);
    setRootTag(view);
    // Marks everything dirty and schedules the first pass for this binding and both children.
    invalidateAll();
  }
  
  /**
   * Only BR._all from the bottom control sets bit 0x1 and returns true; any specific property id
   * returns false.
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
   * Same rule as the bottom control, with bit 0x2.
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
   * Flags are reset under the lock before the children run, so a change made during their pass
   * leaves a new bit instead of being lost.
   */
  protected void executeBindings()
  {
    synchronized (this)
    {
      this.mDirtyFlags = 0L;
    }
    // Scenes run first, then the bottom control; neither receives values from this binding.
    executeBindingsOn(this.scenesLayout);
    executeBindingsOn(this.deviceDetailBottomControl);
  }
  
  public void invalidateAll()
  {
    synchronized (this)
    {
      // 0x4 alone means a full refresh and replaces any earlier bits.
      this.mDirtyFlags = 4L;
    }
    this.scenesLayout.invalidateAll();
    this.deviceDetailBottomControl.invalidateAll();
    // Scheduled only after both children are invalidated, so one pass covers all three.
    requestRebind();
  }
  
  /**
   * True if any of the three bindings has pending work; this binding is checked first under its
   * lock.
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
   * Local id 0 goes to the bottom control and 1 to the scenes; any other id returns false.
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
   * Keeps the includes on the same lifecycle owner as this screen.
   */
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner)
  {
    super.setLifecycleOwner(lifecycleOwner);
    this.scenesLayout.setLifecycleOwner(lifecycleOwner);
    this.deviceDetailBottomControl.setLifecycleOwner(lifecycleOwner);
  }
  
  /**
   * Returns true for any id without storing the value; no variable is read in this binding.
   */
  public boolean setVariable(int variableId, Object variable)
  {
    return true;
  }
}

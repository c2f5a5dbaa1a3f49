/*
 * Holds typed references to the views of the horizontal device detail layout and offers static
 * factories that inflate it or wrap a view that is already inflated. The field set differs from
 * the portrait detail binding: it adds titleLamp, titleSetting and a zoomSeekbar, and it has no
 * titleMore. Code that uses one binding cannot simply switch to the other. Factories without a
 * component pass DataBindingUtil's default component to their deprecated overloads. Those
 * overloads give R.layout.activity_device_detail_horizontal to ViewDataBinding, which builds the
 * concrete subclass and returns it cast to this type. The included bottom control and scenes
 * layouts are exposed as child bindings rather than as views.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.cpv.top.seekbar.ZoomSeekBar;
import com.syralix.devices.R;
import com.syralix.mplayer.media.IjkVideoView;

public abstract class ActivityDeviceDetailHorizontalBinding
  extends ViewDataBinding
{
  public final FrameLayout apTipArea;
  public final View blackBg;
  public final TextView controlTips;
  public final ImageView detailBg;
  /**
   * Binding of the included bottom control layout, watched by the subclass as local field 0.
   */
  public final LayoutBottomControlBinding deviceDetailBottomControl;
  public final ConstraintLayout rootLayout;
  public final ImageView rotateButton;
  /**
   * Binding of the included scenes layout, watched by the subclass as local field 1.
   */
  public final LayoutScenesBinding scenesLayout;
  public final ImageView titleAudio;
  public final ImageView titleBack;
  public final LinearLayout titleBar;
  public final ImageView titleConnect;
  public final ImageView titleLamp;
  public final ImageView titleSetting;
  public final ImageView titleUpgrade;
  public final IjkVideoView videoView;
  /**
   * Zoom slider present only in this horizontal layout; it is the last constructor argument.
   */
  public final ZoomSeekBar zoomSeekbar;
  
  /**
   * Only stores its arguments. The subclass supplies each view from a mapped slot, so the
   * parameter order must stay in step with its super call; a swap between two ImageView parameters
   * would still compile but bind the wrong views.
   */
  protected ActivityDeviceDetailHorizontalBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout apTipArea, View blackBg, TextView controlTips, ImageView detailBg, LayoutBottomControlBinding deviceDetailBottomControl, ConstraintLayout rootLayout, ImageView rotateButton, LayoutScenesBinding scenesLayout, ImageView titleAudio, ImageView titleBack, LinearLayout titleBar, ImageView titleConnect, ImageView titleLamp, ImageView titleSetting, ImageView titleUpgrade, IjkVideoView videoView, ZoomSeekBar zoomSeekbar)
  {
    super(bindingComponent, root, localFieldCount);
    this.apTipArea = apTipArea;
    this.blackBg = blackBg;
    this.controlTips = controlTips;
    this.detailBg = detailBg;
    this.deviceDetailBottomControl = deviceDetailBottomControl;
    this.rootLayout = rootLayout;
    this.rotateButton = rotateButton;
    this.scenesLayout = scenesLayout;
    this.titleAudio = titleAudio;
    this.titleBack = titleBack;
    this.titleBar = titleBar;
    this.titleConnect = titleConnect;
    this.titleLamp = titleLamp;
    this.titleSetting = titleSetting;
    this.titleUpgrade = titleUpgrade;
    this.videoView = videoView;
    this.zoomSeekbar = zoomSeekbar;
  }
  
  /**
   * Wraps a view already inflated from the horizontal layout, using the default binding component.
   */
  public static ActivityDeviceDetailHorizontalBinding bind(View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityDeviceDetailHorizontalBinding bind(View view, Object component)
  {
    return (ActivityDeviceDetailHorizontalBinding)ViewDataBinding.bind(component, view, R.layout.activity_device_detail_horizontal);
  }
  
  /**
   * Inflates with no parent, so the layout params on the root element are not applied against a
   * container.
   */
  public static ActivityDeviceDetailHorizontalBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * root supplies the layout params; attachToRoot decides whether the inflated view is also added
   * to root.
   */
  public static ActivityDeviceDetailHorizontalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityDeviceDetailHorizontalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
  {
    // The cast holds because this layout id selects the horizontal concrete subclass.
    return (ActivityDeviceDetailHorizontalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_detail_horizontal, root, attachToRoot, component);
  }
  
  @Deprecated
  public static ActivityDeviceDetailHorizontalBinding inflate(LayoutInflater inflater, Object component)
  {
    return (ActivityDeviceDetailHorizontalBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_detail_horizontal, null, false, component);
  }
}

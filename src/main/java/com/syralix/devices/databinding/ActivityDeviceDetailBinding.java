/*
 * Holds typed references to the views of the device detail screen and offers static factories that
 * either inflate that layout or wrap a view that is already inflated. Each factory without a
 * component argument passes DataBindingUtil's default component to its deprecated overload. Those
 * overloads hand the layout resource to ViewDataBinding, which builds the concrete subclass and
 * returns it cast to this type. The two included layouts appear as their own binding objects
 * rather than as views, so the views inside them are reached through deviceDetailBottomControl and
 * scenesLayout.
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

import com.syralix.devices.R;
import com.syralix.mplayer.media.IjkVideoView;

public abstract class ActivityDeviceDetailBinding
  extends ViewDataBinding
{
  public final FrameLayout apTipArea;
  public final View blackBg;
  public final TextView controlTips;
  public final ImageView detailBg;
  /**
   * Binding of the included bottom control layout; the concrete subclass watches it as local field
   * 0.
   */
  public final LayoutBottomControlBinding deviceDetailBottomControl;
  public final ConstraintLayout rootLayout;
  public final ImageView rotateButton;
  /**
   * Binding of the included scenes layout, watched by the concrete subclass as local field 1.
   */
  public final LayoutScenesBinding scenesLayout;
  public final ImageView titleAudio;
  public final ImageView titleBack;
  public final LinearLayout titleBar;
  public final ImageView titleConnect;
  public final ImageView titleMore;
  public final ImageView titleUpgrade;
  public final IjkVideoView videoView;
  
  /**
   * Only stores what it is given. The subclass chooses which mapped view goes into each parameter,
   * so the parameter order here must match its super call exactly. localFieldCount is the number
   * of observed children that the base class tracks.
   */
  protected ActivityDeviceDetailBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout apTipArea, View blackBg, TextView controlTips, ImageView detailBg, LayoutBottomControlBinding deviceDetailBottomControl, ConstraintLayout rootLayout, ImageView rotateButton, LayoutScenesBinding scenesLayout, ImageView titleAudio, ImageView titleBack, LinearLayout titleBar, ImageView titleConnect, ImageView titleMore, ImageView titleUpgrade, IjkVideoView videoView)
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
    this.titleMore = titleMore;
    this.titleUpgrade = titleUpgrade;
    this.videoView = videoView;
  }
  
  /**
   * Wraps a view already inflated from activity_device_detail, using the default binding
   * component.
   */
  public static ActivityDeviceDetailBinding bind(View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityDeviceDetailBinding bind(View view, Object component)
  {
    return (ActivityDeviceDetailBinding)ViewDataBinding.bind(component, view, R.layout.activity_device_detail);
  }
  
  /**
   * Inflates with no parent, so the layout params on the root element are not resolved against any
   * container.
   */
  public static ActivityDeviceDetailBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * Use this overload when the layout goes into a container: root supplies the layout params, and
   * attachToRoot decides whether the view is also added to it.
   */
  public static ActivityDeviceDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityDeviceDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
  {
    // The cast holds because the layout id selects the concrete subclass built for this layout.
    return (ActivityDeviceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_detail, root, attachToRoot, component);
  }
  
  @Deprecated
  public static ActivityDeviceDetailBinding inflate(LayoutInflater inflater, Object component)
  {
    return (ActivityDeviceDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_detail, null, false, component);
  }
}

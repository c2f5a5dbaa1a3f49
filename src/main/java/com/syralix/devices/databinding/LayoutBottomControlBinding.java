/*
 * Gives typed, non-null access to the bottom-control layout's views, all assigned once in the
 * constructor. These include the ConstraintLayout root, exposed as rootLayout, and three custom
 * views from other packages. inflate creates the layout with the default binding component and
 * leaves it detached when only an inflater is given. bind wraps an existing view of the layout.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.devices.R;

public abstract class LayoutBottomControlBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView bottomControlLeftView;

  @NonNull
  public final com.syralix.cpv.pro.ProParamView proParamView;

  /**
   * The subclass fills this from slot 0, which is the root view that mapBindings starts from. This
   * field is therefore the layout's root itself, not one of its children.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final com.syralix.devices.detail.view.OneTabRecyclerView rvBottomControl;

  @NonNull
  public final com.syralix.devices.detail.view.shutter.ShutterView shutterView;

  protected LayoutBottomControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull android.widget.ImageView bottomControlLeftView,
      @NonNull com.syralix.cpv.pro.ProParamView proParamView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      @NonNull com.syralix.devices.detail.view.OneTabRecyclerView rvBottomControl,
      @NonNull com.syralix.devices.detail.view.shutter.ShutterView shutterView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomControlLeftView = bottomControlLeftView;
    this.proParamView = proParamView;
    this.rootLayout = rootLayout;
    this.rvBottomControl = rvBottomControl;
    this.shutterView = shutterView;
  }

  @NonNull
  public static LayoutBottomControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<LayoutBottomControlBinding>inflateInternal(inflater, R.layout.layout_bottom_control, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBottomControlBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and nothing is attached, so the caller adds the returned root to its own
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomControlBinding bind(@NonNull View view) {
    return (LayoutBottomControlBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_bottom_control);
  }
}

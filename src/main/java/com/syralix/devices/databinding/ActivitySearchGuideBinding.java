/*
 * Holds typed references to the four views of the search guide layout: a title bar, an image, a
 * text and a button. It offers static factories that inflate the layout or wrap an already
 * inflated view. The overloads without a component use DataBindingUtil's default component and
 * delegate to deprecated overloads. Those overloads pass R.layout.activity_search_guide to
 * ViewDataBinding and cast the concrete result to this type. There are no included layouts, so
 * every field is a plain view.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hjq.bar.TitleBar;
import com.syralix.devices.R;

public abstract class ActivitySearchGuideBinding
  extends ViewDataBinding
{
  public final Button searchGuideBtn;
  public final ImageView searchGuideIv;
  public final TextView searchGuideTv;
  public final TitleBar titleBar;
  
  /**
   * Stores the views picked by the subclass; the parameter order must match its super call.
   */
  protected ActivitySearchGuideBinding(Object bindingComponent, View root, int localFieldCount, Button searchGuideBtn, ImageView searchGuideIv, TextView searchGuideTv, TitleBar titleBar)
  {
    super(bindingComponent, root, localFieldCount);
    this.searchGuideBtn = searchGuideBtn;
    this.searchGuideIv = searchGuideIv;
    this.searchGuideTv = searchGuideTv;
    this.titleBar = titleBar;
  }
  
  /**
   * Wraps a view already inflated from activity_search_guide, using the default component.
   */
  public static ActivitySearchGuideBinding bind(View view)
  {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivitySearchGuideBinding bind(View view, Object component)
  {
    return (ActivitySearchGuideBinding)ViewDataBinding.bind(component, view, R.layout.activity_search_guide);
  }
  
  /**
   * Inflates with no parent, so the root's layout params are not resolved against a container.
   */
  public static ActivitySearchGuideBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  /**
   * root supplies the layout params; attachToRoot decides whether the inflated view is also added
   * to root.
   */
  public static ActivitySearchGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivitySearchGuideBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component)
  {
    // The layout id picks the concrete subclass, which is why this cast holds.
    return (ActivitySearchGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_search_guide, root, attachToRoot, component);
  }
  
  @Deprecated
  public static ActivitySearchGuideBinding inflate(LayoutInflater inflater, Object component)
  {
    return (ActivitySearchGuideBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_search_guide, null, false, component);
  }
}

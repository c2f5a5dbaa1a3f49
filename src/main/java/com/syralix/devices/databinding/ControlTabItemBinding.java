/*
 * A view binding for a tab item whose layout is a single TextView. That view is both the root and
 * tabText, so both fields refer to the same object.
 */
package com.syralix.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syralix.devices.R;

public final class ControlTabItemBinding
  implements ViewBinding
{
  private final TextView rootView;
  public final TextView tabText;
  
  private ControlTabItemBinding(TextView rootView, TextView tabText)
  {
    this.rootView = rootView;
    this.tabText = tabText;
  }
  
  public static ControlTabItemBinding bind(View view)
  {
    if (view != null) {
      // Both casts use the same view; bind throws ClassCastException if the view is not a
      // TextView.
      return new ControlTabItemBinding((TextView)view, (TextView)view);
    }
    throw new NullPointerException("rootView");
  }
  
  public static ControlTabItemBinding inflate(LayoutInflater inflater)
  {
    return inflate(inflater, null, false);
  }
  
  public static ControlTabItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent)
  {
    // Always inflated with attachToParent false and added afterwards, so bind receives the item
    // itself rather than the parent. Passing attachToParent true requires a non-null parent.
    View view = inflater.inflate(R.layout.control_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }
  
  public TextView getRoot()
  {
    return this.rootView;
  }
}

/*
 * Holds the tab item layout's one image view as a field of a data binding; the binding work itself
 * is done in TabItemBindingImpl.
 */
package com.syralix.controller.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class TabItemBinding extends ViewDataBinding {
  public final ImageView tabItemImg;

  protected TabItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView tabItemImg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabItemImg = tabItemImg;
  }
}

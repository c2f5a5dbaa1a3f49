/*
 * Gives typed access to the three TextViews of the new-version dialog layout: a version name line,
 * a description and a network tip. No variables are declared, so callers set text on these fields
 * directly. The constructor takes the views in the order the concrete subclass found them. The
 * inflate overloads use the default DataBindingComponent when none is given and all end in
 * inflateInternal on the dialog layout resource, while bind wraps a view already inflated from
 * that layout.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.syralix.setting.R;

public abstract class LayoutDialogHasNewVersionBinding extends ViewDataBinding {
  /**
   * These fields are final and set once in the constructor, so the references stay valid for the
   * whole life of the binding.
   */
  @NonNull
  public final TextView versionNameTips;

  @NonNull
  public final TextView versionDesc;

  @NonNull
  public final TextView versionNetTips;

  /**
   * The parameter order has to match the casts of slots 1, 2 and 3 in the concrete constructor, or
   * each field would receive the wrong TextView.
   */
  protected LayoutDialogHasNewVersionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView versionNameTips, TextView versionDesc, TextView versionNetTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.versionNameTips = versionNameTips;
    this.versionDesc = versionDesc;
    this.versionNetTips = versionNetTips;
  }

  @NonNull
  public static LayoutDialogHasNewVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static LayoutDialogHasNewVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged to inflateInternal.
    return ViewDataBinding.<LayoutDialogHasNewVersionBinding>inflateInternal(inflater, R.layout.layout_dialog_has_new_version, root, attachToRoot, component);
  }
  @NonNull
  public static LayoutDialogHasNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static LayoutDialogHasNewVersionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and false are passed, so the dialog view is returned detached and the caller
    // attaches it.
    return ViewDataBinding.<LayoutDialogHasNewVersionBinding>inflateInternal(inflater, R.layout.layout_dialog_has_new_version, null, false, component);
  }
  public static LayoutDialogHasNewVersionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static LayoutDialogHasNewVersionBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding from the base bind to this dialog's type.
    return (LayoutDialogHasNewVersionBinding)bind(component, view, R.layout.layout_dialog_has_new_version);
  }
}

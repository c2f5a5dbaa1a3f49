/*
 * Entry point for the contact-us screen layout, exposing its title bar and the LinearLayout named
 * llFacebook. No variables are declared, so callers work on these views directly, for example to
 * attach listeners. The constructor stores the views the concrete subclass mapped. The inflate
 * overloads use the default DataBindingComponent when none is given and route to the contact-us
 * layout resource, while bind wraps a view already inflated from it.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hjq.bar.TitleBar;
import com.syralix.setting.R;

public abstract class StActivityContactUsBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  /**
   * This row is exposed as a LinearLayout, so callers treat it as a container view, not as a text
   * field.
   */
  @NonNull
  public final LinearLayout llFacebook;

  /**
   * The parameter order has to match the casts of slots 1 and 2 in the concrete constructor.
   */
  protected StActivityContactUsBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar, LinearLayout llFacebook) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.llFacebook = llFacebook;
  }

  @NonNull
  public static StActivityContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged to inflateInternal.
    return ViewDataBinding.<StActivityContactUsBinding>inflateInternal(inflater, R.layout.st_activity_contact_us, root, attachToRoot, component);
  }
  @NonNull
  public static StActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and false are passed, so the view is returned unattached.
    return ViewDataBinding.<StActivityContactUsBinding>inflateInternal(inflater, R.layout.st_activity_contact_us, null, false, component);
  }
  public static StActivityContactUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StActivityContactUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding from the base bind to this layout's type.
    return (StActivityContactUsBinding)bind(component, view, R.layout.st_activity_contact_us);
  }
}

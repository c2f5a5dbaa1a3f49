/*
 * Entry point for the RTSP edit screen layout, which holds a title bar, a name EditText, a type
 * Spinner with an arrow ImageView, server address and secret EditTexts, and an OK TextView. No
 * variables are declared, so callers read the input fields and handle the OK view themselves. The
 * constructor takes these views in the order the concrete subclass mapped them. The inflate
 * overloads use the default DataBindingComponent when none is given and all point at the RTSP edit
 * layout resource.
 */
package com.syralix.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.hjq.bar.TitleBar;
import com.syralix.setting.R;

public abstract class StActivityRtspEditBinding extends ViewDataBinding {
  @NonNull
  public final TitleBar titleBar;

  /**
   * The text fields are exposed as EditText, so callers read what the user entered straight from
   * these views, since no variable holds it.
   */
  @NonNull
  public final EditText stName;

  /**
   * The arrow is kept as a separate ImageView beside the Spinner, so callers can reach each view
   * on its own.
   */
  @NonNull
  public final Spinner stSelectType;

  @NonNull
  public final ImageView stSelectTypeArrow;

  @NonNull
  public final EditText stServerAddress;

  @NonNull
  public final EditText stSecret;

  @NonNull
  public final TextView stOk;

  /**
   * Seven views follow the component arguments. Their order has to match the casts of slots 1 to 7
   * in the concrete constructor, or fields would receive views of the wrong type.
   */
  protected StActivityRtspEditBinding(Object _bindingComponent, View _root, int _localFieldCount, TitleBar titleBar, EditText stName, Spinner stSelectType, ImageView stSelectTypeArrow, EditText stServerAddress, EditText stSecret, TextView stOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.stName = stName;
    this.stSelectType = stSelectType;
    this.stSelectTypeArrow = stSelectTypeArrow;
    this.stServerAddress = stServerAddress;
    this.stSecret = stSecret;
    this.stOk = stOk;
  }

  @NonNull
  public static StActivityRtspEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityRtspEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so the caller decides whether the screen view is added to
    // root.
    return ViewDataBinding.<StActivityRtspEditBinding>inflateInternal(inflater, R.layout.st_activity_rtsp_edit, root, attachToRoot, component);
  }
  @NonNull
  public static StActivityRtspEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StActivityRtspEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and false are passed, so the view is returned detached.
    return ViewDataBinding.<StActivityRtspEditBinding>inflateInternal(inflater, R.layout.st_activity_rtsp_edit, null, false, component);
  }
  public static StActivityRtspEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StActivityRtspEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding from the base bind to this layout's type.
    return (StActivityRtspEditBinding)bind(component, view, R.layout.st_activity_rtsp_edit);
  }
}

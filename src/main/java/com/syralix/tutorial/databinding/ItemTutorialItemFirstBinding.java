/*
 * Typed handle on the item_tutorial_item_first layout: four views fixed at construction and two
 * bindable variables, the TutorialInfo model and the TutorialClickListener. The variables are kept
 * in protected fields that the Impl's setters fill. Inflate and bind go through ViewDataBinding
 * with R.layout.item_tutorial_item_first, so the mapper builds ItemTutorialItemFirstBindingImpl
 * only for a root carrying that layout's tag.
 */
package com.syralix.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syralix.http.tutorial.TutorialInfo;
import com.syralix.tutorial.R;
import com.syralix.tutorial.TutorialClickListener;

public abstract class ItemTutorialItemFirstBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView title;

  /**
   * Null until setModel runs; getModel returns it as is.
   */
  @Bindable
  protected TutorialInfo mModel;

  /**
   * Likewise null until setItemClickListener runs.
   */
  @Bindable
  protected TutorialClickListener mItemClickListener;

  protected ItemTutorialItemFirstBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgImage, TextView duration, ImageView playIcon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgImage = bgImage;
    this.duration = duration;
    this.playIcon = playIcon;
    this.title = title;
  }

  public abstract void setModel(@Nullable TutorialInfo model);

  @Nullable
  public TutorialInfo getModel() {
    return mModel;
  }

  public abstract void setItemClickListener(@Nullable TutorialClickListener itemClickListener);

  @Nullable
  public TutorialClickListener getItemClickListener() {
    return mItemClickListener;
  }

  @NonNull
  public static ItemTutorialItemFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; the deprecated form below takes one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTutorialItemFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A root tag that doesn't match this layout makes the mapper throw rather than return null.
    return ViewDataBinding.<ItemTutorialItemFirstBinding>inflateInternal(inflater, R.layout.item_tutorial_item_first, root, attachToRoot, component);
  }

  public static ItemTutorialItemFirstBinding bind(@NonNull View view) {
    // The view must already be this layout's root and carry its tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTutorialItemFirstBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTutorialItemFirstBinding)bind(component, view, R.layout.item_tutorial_item_first);
  }
}

/*
 * Typed handle on the fragment_tutorial layout. The four views found by id are fixed at
 * construction. The one bindable variable, the CleanAdapter, lives in mAdapter and is set through
 * the Impl's setAdapter. Every inflate and bind form ends in a ViewDataBinding call keyed by
 * R.layout.fragment_tutorial, which the registered mapper turns into a
 * FragmentTutorialBindingImpl; the forms without a component pass DataBindingUtil's default one.
 */
package com.syralix.tutorial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.syralix.cleanadapter.CleanAdapter;
import com.syralix.tutorial.R;

public abstract class FragmentTutorialBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView guideRecyclerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView titleBar;

  /**
   * getAdapter returns this as is, so it is null until setAdapter runs.
   */
  @Bindable
  protected CleanAdapter mAdapter;

  protected FragmentTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView guideRecyclerView, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      TextView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideRecyclerView = guideRecyclerView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
  }

  public abstract void setAdapter(@Nullable CleanAdapter adapter);

  @Nullable
  public CleanAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns whatever binding the mapper built for this layout id; a root tag that doesn't match
    // makes the mapper throw.
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout parameters have no container to resolve
    // against.
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, null, false, component);
  }

  public static FragmentTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout and carry its root tag, or the mapper throws before
    // the cast.
    return (FragmentTutorialBinding)bind(component, view, R.layout.fragment_tutorial);
  }
}

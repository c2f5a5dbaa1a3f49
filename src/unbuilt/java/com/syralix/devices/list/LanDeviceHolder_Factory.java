/*
 * Builds LanDeviceHolder instances from an item View and a CleanAdapter, each fetched from its own
 * Provider on every get call. create wraps the two providers in a factory, and newInstance builds
 * a holder directly when both values are already available.
 */
package com.syralix.devices.list;

import android.view.View;

import com.syralix.cleanadapter.CleanAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanDeviceHolder_Factory implements Factory<LanDeviceHolder> {
  private final Provider<View> itemViewProvider;

  private final Provider<CleanAdapter> cleanAdapterProvider;

  public LanDeviceHolder_Factory(Provider<View> itemViewProvider,
      Provider<CleanAdapter> cleanAdapterProvider) {
    this.itemViewProvider = itemViewProvider;
    this.cleanAdapterProvider = cleanAdapterProvider;
  }

  @Override
  public LanDeviceHolder get() {
    // The view is fetched before the adapter, matching the constructor's parameter order.
    return newInstance(itemViewProvider.get(), cleanAdapterProvider.get());
  }

  public static LanDeviceHolder_Factory create(Provider<View> itemViewProvider,
      Provider<CleanAdapter> cleanAdapterProvider) {
    return new LanDeviceHolder_Factory(itemViewProvider, cleanAdapterProvider);
  }

  public static LanDeviceHolder newInstance(View itemView, CleanAdapter cleanAdapter) {
    return new LanDeviceHolder(itemView, cleanAdapter);
  }
}

/*
 * Creates DeviceDetailViewModel instances, asking the provider for a LanConnectionManager each
 * time and passing it to the constructor. create wraps a provider in a factory, while newInstance
 * builds one view model from a manager already in hand.
 */
package com.syralix.devices.detail;

import com.syralix.communication.connection.LanConnectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceDetailViewModel_Factory implements Factory<DeviceDetailViewModel> {
  private final Provider<LanConnectionManager> lanConnectionManagerProvider;

  public DeviceDetailViewModel_Factory(
      Provider<LanConnectionManager> lanConnectionManagerProvider) {
    this.lanConnectionManagerProvider = lanConnectionManagerProvider;
  }

  @Override
  public DeviceDetailViewModel get() {
    // A new view model is built on every get call; only the manager may be shared, depending on
    // the provider.
    return newInstance(lanConnectionManagerProvider.get());
  }

  public static DeviceDetailViewModel_Factory create(
      Provider<LanConnectionManager> lanConnectionManagerProvider) {
    return new DeviceDetailViewModel_Factory(lanConnectionManagerProvider);
  }

  public static DeviceDetailViewModel newInstance(LanConnectionManager lanConnectionManager) {
    return new DeviceDetailViewModel(lanConnectionManager);
  }
}

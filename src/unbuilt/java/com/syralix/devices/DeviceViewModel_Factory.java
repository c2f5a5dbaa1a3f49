/*
 * Builds DeviceViewModel objects for Dagger. newInstance calls the no-argument constructor, and
 * get then sets the LanConnectionManager field through DeviceViewModel_MembersInjector. The
 * provider is queried on every get call.
 */
package com.syralix.devices;

import com.syralix.communication.connection.LanConnectionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DeviceViewModel_Factory implements Factory<DeviceViewModel> {
  private final Provider<LanConnectionManager> lanConnectionManagerProvider;

  public DeviceViewModel_Factory(Provider<LanConnectionManager> lanConnectionManagerProvider) {
    this.lanConnectionManagerProvider = lanConnectionManagerProvider;
  }

  @Override
  public DeviceViewModel get() {
    // The dependency is not a constructor argument, so it is only set after construction;
    // newInstance alone returns a view model with the field unset.
    DeviceViewModel instance = newInstance();
    DeviceViewModel_MembersInjector.injectLanConnectionManager(instance, lanConnectionManagerProvider.get());
    return instance;
  }

  public static DeviceViewModel_Factory create(
      Provider<LanConnectionManager> lanConnectionManagerProvider) {
    return new DeviceViewModel_Factory(lanConnectionManagerProvider);
  }

  public static DeviceViewModel newInstance() {
    return new DeviceViewModel();
  }
}

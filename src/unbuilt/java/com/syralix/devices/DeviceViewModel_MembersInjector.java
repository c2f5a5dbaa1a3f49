/*
 * Sets the lanConnectionManager field of a DeviceViewModel. injectMembers reads the provider on
 * each call and passes the value to the static injectLanConnectionManager. DeviceViewModel_Factory
 * calls that static method directly after it constructs the view model.
 */
package com.syralix.devices;

import com.syralix.communication.connection.LanConnectionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DeviceViewModel_MembersInjector implements MembersInjector<DeviceViewModel> {
  private final Provider<LanConnectionManager> lanConnectionManagerProvider;

  public DeviceViewModel_MembersInjector(
      Provider<LanConnectionManager> lanConnectionManagerProvider) {
    this.lanConnectionManagerProvider = lanConnectionManagerProvider;
  }

  public static MembersInjector<DeviceViewModel> create(
      Provider<LanConnectionManager> lanConnectionManagerProvider) {
    return new DeviceViewModel_MembersInjector(lanConnectionManagerProvider);
  }

  @Override
  public void injectMembers(DeviceViewModel instance) {
    injectLanConnectionManager(instance, lanConnectionManagerProvider.get());
  }

  // Writes the field directly, so the field must stay reachable from this package. The value is
  // stored as given, without a null check.
  public static void injectLanConnectionManager(DeviceViewModel instance,
      LanConnectionManager lanConnectionManager) {
    instance.lanConnectionManager = lanConnectionManager;
  }
}

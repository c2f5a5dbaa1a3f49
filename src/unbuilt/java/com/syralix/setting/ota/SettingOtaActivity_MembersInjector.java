/*
 * Fills SettingOtaActivity's deviceOptionService field from a provider. create or the constructor
 * keep the provider, and injectMembers asks it for a service on each call before writing it
 * straight into the activity.
 */
package com.syralix.setting.ota;

import com.syralix.protocol.option.IDeviceOptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingOtaActivity_MembersInjector implements MembersInjector<SettingOtaActivity> {
  private final Provider<IDeviceOptionService> deviceOptionServiceProvider;

  public SettingOtaActivity_MembersInjector(Provider<IDeviceOptionService> deviceOptionServiceProvider) {
    this.deviceOptionServiceProvider = deviceOptionServiceProvider;
  }

  public static MembersInjector<SettingOtaActivity> create(
      Provider<IDeviceOptionService> deviceOptionServiceProvider) {
    return new SettingOtaActivity_MembersInjector(deviceOptionServiceProvider);
  }

  @Override
  public void injectMembers(SettingOtaActivity instance) {
    // The provider is queried on each injection, so its scoping alone decides whether separate
    // activities receive the same service object.
    injectDeviceOptionService(instance, deviceOptionServiceProvider.get());
  }

  public static void injectDeviceOptionService(SettingOtaActivity instance,
      IDeviceOptionService deviceOptionService) {
    // Writes the field directly, so deviceOptionService must not be private in SettingOtaActivity.
    instance.deviceOptionService = deviceOptionService;
  }
}

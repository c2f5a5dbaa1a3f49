/*
 * Supplies a SettingAntiFlickerActivity with its IDeviceOptionService. A Provider is kept from
 * construction or create, and injectMembers pulls one service from it and assigns it to
 * deviceOption via injectDeviceOption.
 */
package com.syralix.setting.inner;

import com.syralix.protocol.option.IDeviceOptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingAntiFlickerActivity_MembersInjector implements MembersInjector<SettingAntiFlickerActivity> {
  private final Provider<IDeviceOptionService> deviceOptionProvider;

  public SettingAntiFlickerActivity_MembersInjector(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    this.deviceOptionProvider = deviceOptionProvider;
  }

  public static MembersInjector<SettingAntiFlickerActivity> create(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    return new SettingAntiFlickerActivity_MembersInjector(deviceOptionProvider);
  }

  @Override
  public void injectMembers(SettingAntiFlickerActivity instance) {
    // Each call asks the provider afresh; its scope, not this class, decides whether the service
    // instance is shared.
    injectDeviceOption(instance, deviceOptionProvider.get());
  }

  public static void injectDeviceOption(SettingAntiFlickerActivity instance,
      IDeviceOptionService deviceOption) {
    instance.deviceOption = deviceOption;
  }
}

/*
 * Sets a SettingListActivity's deviceOption field. A Provider of IDeviceOptionService comes in
 * through the constructor or create, and injectMembers fetches one service and passes it to
 * injectDeviceOption.
 */
package com.syralix.setting.inner;

import com.syralix.protocol.option.IDeviceOptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingListActivity_MembersInjector implements MembersInjector<SettingListActivity> {
  private final Provider<IDeviceOptionService> deviceOptionProvider;

  public SettingListActivity_MembersInjector(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    this.deviceOptionProvider = deviceOptionProvider;
  }

  public static MembersInjector<SettingListActivity> create(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    return new SettingListActivity_MembersInjector(deviceOptionProvider);
  }

  @Override
  public void injectMembers(SettingListActivity instance) {
    // The provider is queried on every injection, and its scope governs whether the result is
    // shared.
    injectDeviceOption(instance, deviceOptionProvider.get());
  }

  public static void injectDeviceOption(SettingListActivity instance,
      IDeviceOptionService deviceOption) {
    instance.deviceOption = deviceOption;
  }
}

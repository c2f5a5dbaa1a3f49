/*
 * Injects a SettingDeviceRenameActivity's deviceOption field. The constructor or create keeps a
 * Provider of IDeviceOptionService, and on each injectMembers call one service is fetched and
 * assigned through the static injectDeviceOption.
 */
package com.syralix.setting.inner;

import com.syralix.protocol.option.IDeviceOptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingDeviceRenameActivity_MembersInjector implements MembersInjector<SettingDeviceRenameActivity> {
  private final Provider<IDeviceOptionService> deviceOptionProvider;

  public SettingDeviceRenameActivity_MembersInjector(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    this.deviceOptionProvider = deviceOptionProvider;
  }

  public static MembersInjector<SettingDeviceRenameActivity> create(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    return new SettingDeviceRenameActivity_MembersInjector(deviceOptionProvider);
  }

  @Override
  public void injectMembers(SettingDeviceRenameActivity instance) {
    injectDeviceOption(instance, deviceOptionProvider.get());
  }

  /**
   * Static, so it can set the field directly without a Provider when a service is already in hand.
   */
  public static void injectDeviceOption(SettingDeviceRenameActivity instance,
      IDeviceOptionService deviceOption) {
    instance.deviceOption = deviceOption;
  }
}

/*
 * Fills SettingRtspUrlEditActivity's deviceOption field. The provider stored at construction is
 * asked for a service on each injectMembers call, and that service is assigned directly to the
 * activity.
 */
package com.syralix.setting.rtsp.edit;

import com.syralix.protocol.option.IDeviceOptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingRtspUrlEditActivity_MembersInjector implements MembersInjector<SettingRtspUrlEditActivity> {
  private final Provider<IDeviceOptionService> deviceOptionProvider;

  public SettingRtspUrlEditActivity_MembersInjector(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    this.deviceOptionProvider = deviceOptionProvider;
  }

  public static MembersInjector<SettingRtspUrlEditActivity> create(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    return new SettingRtspUrlEditActivity_MembersInjector(deviceOptionProvider);
  }

  @Override
  public void injectMembers(SettingRtspUrlEditActivity instance) {
    // The provider is queried per injection, so its scope alone decides whether edit screens share
    // one service.
    injectDeviceOption(instance, deviceOptionProvider.get());
  }

  public static void injectDeviceOption(SettingRtspUrlEditActivity instance,
      IDeviceOptionService deviceOption) {
    // Assigns the field directly, so deviceOption must be visible within this package.
    instance.deviceOption = deviceOption;
  }
}

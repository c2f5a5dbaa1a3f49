/*
 * Fills SettingRtspUrlActivity's deviceOption field. The injector keeps a provider, and each
 * injectMembers call takes a service from it and assigns it straight to the activity.
 */
package com.syralix.setting.rtsp;

import com.syralix.protocol.option.IDeviceOptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingRtspUrlActivity_MembersInjector implements MembersInjector<SettingRtspUrlActivity> {
  private final Provider<IDeviceOptionService> deviceOptionProvider;

  public SettingRtspUrlActivity_MembersInjector(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    this.deviceOptionProvider = deviceOptionProvider;
  }

  public static MembersInjector<SettingRtspUrlActivity> create(
      Provider<IDeviceOptionService> deviceOptionProvider) {
    return new SettingRtspUrlActivity_MembersInjector(deviceOptionProvider);
  }

  @Override
  public void injectMembers(SettingRtspUrlActivity instance) {
    // Each injection asks the provider again, so whether activities share a service depends on the
    // provider's scope.
    injectDeviceOption(instance, deviceOptionProvider.get());
  }

  public static void injectDeviceOption(SettingRtspUrlActivity instance,
      IDeviceOptionService deviceOption) {
    // A direct field write, so deviceOption cannot be private in SettingRtspUrlActivity.
    instance.deviceOption = deviceOption;
  }
}

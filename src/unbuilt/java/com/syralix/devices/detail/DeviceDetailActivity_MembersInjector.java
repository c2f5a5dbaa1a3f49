/*
 * Fills DeviceDetailActivity's device-option and OTA service fields from two Providers.
 * injectMembers fetches one instance from each provider per call and assigns them in that order.
 * The static inject methods each set a single field and can be used on their own.
 */
package com.syralix.devices.detail;

import com.syralix.arouter.ota.IOtaService;
import com.syralix.protocol.option.IDeviceOptionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceDetailActivity_MembersInjector implements MembersInjector<DeviceDetailActivity> {
  private final Provider<IDeviceOptionService> deviceOptionServiceProvider;

  private final Provider<IOtaService> otaServiceProvider;

  public DeviceDetailActivity_MembersInjector(
      Provider<IDeviceOptionService> deviceOptionServiceProvider,
      Provider<IOtaService> otaServiceProvider) {
    this.deviceOptionServiceProvider = deviceOptionServiceProvider;
    this.otaServiceProvider = otaServiceProvider;
  }

  public static MembersInjector<DeviceDetailActivity> create(
      Provider<IDeviceOptionService> deviceOptionServiceProvider,
      Provider<IOtaService> otaServiceProvider) {
    return new DeviceDetailActivity_MembersInjector(deviceOptionServiceProvider, otaServiceProvider);
  }

  @Override
  public void injectMembers(DeviceDetailActivity instance) {
    // Each provider's get runs at injection time, so the provider's scoping decides whether
    // activities share one service instance.
    injectDeviceOptionService(instance, deviceOptionServiceProvider.get());
    injectOtaService(instance, otaServiceProvider.get());
  }

  public static void injectDeviceOptionService(DeviceDetailActivity instance,
      IDeviceOptionService deviceOptionService) {
    // Writes the field directly, so the field must be visible to this class in the same package.
    instance.deviceOptionService = deviceOptionService;
  }

  public static void injectOtaService(DeviceDetailActivity instance, IOtaService otaService) {
    instance.otaService = otaService;
  }
}
